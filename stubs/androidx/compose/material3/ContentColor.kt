// Stand-in for material3 LocalContentColor, the default text colour.
package androidx.compose.material3

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

val LocalContentColor = staticCompositionLocalOf<Color> { 0L }
