package theme

import ui.theme.ThemeDefaults

/** The app's colours by role; the values are ThemeDefaults'. */
object Palette {
    val textPrimary = ThemeDefaults.onSurface
    val textSecondary = ThemeDefaults.onSurfaceVariant
    val muted = textSecondary
    val accent = ThemeDefaults.accent
    val card = ThemeDefaults.surfaceVariant
    val positive = ThemeDefaults.positive
    val negative = ThemeDefaults.error
    val track = ThemeDefaults.surface
    val buttonColor = track
}
