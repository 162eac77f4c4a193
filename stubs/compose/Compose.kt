// Stand-in for the Compose runtime's call of a composable from code that holds the composer by hand.
package compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

// Flags 0: the wrapper lambda is new on each call, so it must not skip with old captures.
@Suppress("UNCHECKED_CAST")
internal fun Composer.runComposable(content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit)(this, 0)
