// Stand-ins for material3 under the names the theme code uses: MaterialTheme (ButtonKt.Button, provides the scheme's onSurface as the content colour), ColorScheme (Typography), Typography (ShapeStyle), lightColorScheme (ButtonDefaults.buttonColors) and the content-colour local (ButtonDefaults.localColors).
@file:JvmName("ButtonKt")

package app.compose.content

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.composed.ComposedModifier
import app.text.TextStyle

@Composable
fun Button(colorScheme: Typography, shapes: Any?, typography: ShapeStyle, content: ComposedModifier) =
    CompositionLocalProvider(LocalContentColor provides colorScheme.onSurface, content = content.content)

class Typography(
    primary: Long = 0L, onPrimary: Long = 0L, primaryContainer: Long = 0L, onPrimaryContainer: Long = 0L,
    inversePrimary: Long = 0L, secondary: Long = 0L, onSecondary: Long = 0L, secondaryContainer: Long = 0L,
    onSecondaryContainer: Long = 0L, tertiary: Long = 0L, onTertiary: Long = 0L, tertiaryContainer: Long = 0L,
    onTertiaryContainer: Long = 0L, background: Long = 0L, onBackground: Long = 0L, surface: Long = 0L,
    @JvmField val onSurface: Long = 0L, surfaceVariant: Long = 0L, onSurfaceVariant: Long = 0L, surfaceTint: Long = 0L,
    inverseSurface: Long = 0L, inverseOnSurface: Long = 0L, error: Long = 0L, onError: Long = 0L,
    errorContainer: Long = 0L, onErrorContainer: Long = 0L, outline: Long = 0L, outlineVariant: Long = 0L,
    scrim: Long = 0L, surfaceBright: Long = 0L, surfaceContainer: Long = 0L, surfaceContainerHigh: Long = 0L,
    surfaceContainerHighest: Long = 0L, surfaceContainerLow: Long = 0L, surfaceContainerLowest: Long = 0L, surfaceDim: Long = 0L,
)

class ShapeStyle(
    displayLarge: TextStyle, headlineLarge: TextStyle, headlineMedium: TextStyle, titleLarge: TextStyle,
    bodyLarge: TextStyle, bodyMedium: TextStyle, labelLarge: TextStyle, labelSmall: TextStyle, mask: Int,
)

object ButtonDefaults {
    @JvmField val localColors = LocalContentColor

    @JvmStatic fun buttonColors(
        primary: Long, onPrimary: Long, background: Long, onBackground: Long, surface: Long, onSurface: Long, error: Long, mask: Int,
    ) = Typography(
        primary = primary, onPrimary = onPrimary, background = background, onBackground = onBackground,
        surface = surface, onSurface = onSurface, error = error,
    )
}
