package theme

import ui.theme.ThemeDefaults

/** The app's colours by role; the values are ThemeDefaults'. ScrubClock is the same palette. */
object Palette {
    val textPrimary = ThemeDefaults.secondary
    val textSecondary = ThemeDefaults.surface
    val muted = textSecondary
    val accent = ThemeDefaults.transparent
    val card = ThemeDefaults.primary
    val positive = ThemeDefaults.background
    val negative = ThemeDefaults.error
    val track = ThemeDefaults.white
    val buttonColor = track
}

typealias ScrubClock = Palette
