// Stand-ins for the theme's colour helpers: Color.fromLong is compose-ui Color(Long), DefaultValues.contentColor is Color.White.
package app.values

import androidx.compose.ui.graphics.White

object Color {
    @JvmStatic fun fromLong(color: Long) = androidx.compose.ui.graphics.Color(color)
}

object DefaultValues {
    @JvmField val contentColor = androidx.compose.ui.graphics.Color.White
}
