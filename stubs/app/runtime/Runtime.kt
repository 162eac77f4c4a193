// Stand-ins for Compose runtime internals: the Recomposer's invalidation state (SnapshotStateHolder) and runtime helpers (ComposerUtils).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.runtime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Recomposer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.Continuation


/**
 * deriveStateLocked never changes state here; it only hands out the continuation, whereas the
 * Recomposer's own version also moves its state flow to the state it derives.
 */
class SnapshotStateHolder {
    @JvmField val stateLock = Any()
    @JvmField val state = MutableStateFlow(Recomposer.State.Inactive)
    @JvmField val snapshotInvalidations = ArrayList<Any?>()
    @JvmField var workContinuation: Continuation<Unit>? = null

    // Hands out the waiting work continuation once there are invalidations to process.
    fun deriveStateLocked(): Continuation<Unit>? =
        if (snapshotInvalidations.isEmpty()) null else workContinuation.also { workContinuation = null }
}

object ComposerUtils {
    @JvmStatic fun updateChangedFlags(flags: Int) = androidx.compose.runtime.updateChangedFlags(flags)

    @JvmStatic fun runtimeError(message: String): Nothing = throw IllegalStateException("Compose Runtime internal error: $message")

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun launchedEffect(key1: Any?, key2: Any?, block: suspend CoroutineScope.() -> Unit, composer: androidx.compose.runtime.Composer) {
        val content: @Composable () -> Unit = { LaunchedEffect(key1, key2, block) }
        (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, 0)
    }
}
