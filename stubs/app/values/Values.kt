// Stand-in for the theme's content colour helper: DefaultValues.contentColor is Color.White.
package app.values

import androidx.compose.ui.graphics.White

object DefaultValues {
    @JvmField val contentColor = androidx.compose.ui.graphics.Color.White
}
