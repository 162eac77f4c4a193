package ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/** ThemeDefaults.ThemePreview for Kotlin callers: the app theme around [content]. */
object AppTheme {
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun ThemePreview(darkTheme: Boolean, content: @Composable () -> Unit) =
        ThemeDefaults.ThemePreview(darkTheme, content as (Composer, Int) -> Unit, currentComposer, 0)
}
