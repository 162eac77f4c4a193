// Stand-in for material3 ColorScheme and lightColorScheme.
package androidx.compose.material3

class ColorScheme(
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

fun lightColorScheme(
    primary: Long, onPrimary: Long, background: Long, onBackground: Long, surface: Long, onSurface: Long, error: Long, mask: Int,
) = ColorScheme(
    primary = primary, onPrimary = onPrimary, background = background, onBackground = onBackground,
    surface = surface, onSurface = onSurface, error = error,
)
