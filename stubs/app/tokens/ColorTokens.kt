// Stand-in for material3 ColorDarkTokens: the Material 3 baseline dark colours that fill the scheme's remaining slots.
package app.tokens

/**
 * Each value is a plain ARGB Long rather than a compose Color, which keeps an sRGB ARGB value in
 * its high 32 bits.
 */
object ColorTokens {
    const val primaryContainer = 0xFF4F378BL
    const val onPrimaryContainer = 0xFFEADDFFL
    const val inversePrimary = 0xFF6750A4L
    const val onSecondary = 0xFF332D41L
    const val secondaryContainer = 0xFF4A4458L
    const val onSecondaryContainer = 0xFFE8DEF8L
    const val tertiary = 0xFFEFB8C8L
    const val onTertiary = 0xFF492532L
    const val tertiaryContainer = 0xFF633B48L
    const val onTertiaryContainer = 0xFFFFD8E4L
    const val inverseSurface = 0xFFE6E0E9L
    const val inverseOnSurface = 0xFF322F35L
    const val onError = 0xFF601410L
    const val errorContainer = 0xFF8C1D18L
    const val onErrorContainer = 0xFFF9DEDCL
    const val outline = 0xFF938F99L
    const val outlineVariant = 0xFF49454FL
    const val scrim = 0xFF000000L
    const val surfaceBright = 0xFF3B383EL
    const val surfaceContainer = 0xFF211F26L
    const val surfaceContainerHigh = 0xFF2B2930L
    const val surfaceContainerHighest = 0xFF36343BL
    const val surfaceContainerLow = 0xFF1D1B20L
    const val surfaceContainerLowest = 0xFF0F0D13L
    const val surfaceDim = 0xFF141218L
}
