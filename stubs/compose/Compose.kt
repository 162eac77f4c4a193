// Stand-ins for the Compose runtime under the names compose.*: Composer / ComposerImpl (the runtime Composer), updateChangedFlags (ComposerUtils), Composer.Empty (ComposerCompanion.EMPTY, Slots.EMPTY) and composable lambdas (ComposableBlock, ComposableBlocks.create).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.updateChangedFlags
import app.composed.ComposedModifier

typealias Composer = androidx.compose.runtime.Composer
typealias ComposerImpl = androidx.compose.runtime.Composer
typealias Slots = ComposerCompanion

fun Composer.canSkip() = skipping

fun Composer.endGroup(@Suppress("UNUSED_PARAMETER") isNode: Boolean) = endReplaceGroup()

object ComposerUtils {
    @JvmStatic fun updateFlags(flags: Int) = updateChangedFlags(flags)

    @JvmStatic fun rememberInt(flags: Int) = updateChangedFlags(flags)

    @JvmStatic fun mutableStateOf(value: Any?) = androidx.compose.runtime.mutableStateOf(value)
}

object ComposerCompanion {
    @JvmField val EMPTY: Any = Composer.Empty
}

class ComposableBlock(key: Int, block: Any, tracked: Boolean) : ComposableLambda by composableLambdaInstance(key, tracked, block)

object ComposableBlocks {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun create(composer: Composer, key: Int, block: Any) =
        ComposedModifier(composableLambda(composer, key, true, block) as @Composable () -> Unit)
}

// Runs a composable from code that holds the composer by hand. Flags 0: the wrapper lambda is new on each call, so it must not skip with old captures.
@Suppress("UNCHECKED_CAST")
internal fun Composer.runComposable(content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit)(this, 0)
