// Stand-ins for the Compose runtime under the names compose.*: the theme's composable content slots (ComposableBlocks.create) and running a composable from code that holds the composer by hand.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import app.composed.ComposedModifier

object ComposableBlocks {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun create(composer: Composer, key: Int, block: Any) =
        ComposedModifier(composableLambda(composer, key, true, block) as @Composable () -> Unit)
}

// Runs a composable from code that holds the composer by hand. Flags 0: the wrapper lambda is new on each call, so it must not skip with old captures.
@Suppress("UNCHECKED_CAST")
internal fun Composer.runComposable(content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit)(this, 0)
