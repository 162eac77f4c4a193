package ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.composed.ComposedModifier

/** ThemeDefaults.ThemePreview for Kotlin callers: the app theme around [content]. */
object AppTheme {
    @Composable
    fun ThemePreview(darkTheme: Boolean, content: @Composable () -> Unit) =
        ThemeDefaults.ThemePreview(darkTheme, ComposedModifier(content), currentComposer, 0)
}
