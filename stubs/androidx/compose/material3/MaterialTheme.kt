// Stand-in for material3 MaterialTheme (provides the scheme's onSurface as the content colour) and Typography.
package androidx.compose.material3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.TextStyle

@Composable
fun MaterialTheme(colorScheme: ColorScheme, shapes: Any?, typography: Typography, content: @Composable () -> Unit) =
    CompositionLocalProvider(LocalContentColor provides colorScheme.onSurface, content = content)

class Typography(
    displayLarge: TextStyle, headlineLarge: TextStyle, headlineMedium: TextStyle, titleLarge: TextStyle,
    bodyLarge: TextStyle, bodyMedium: TextStyle, labelLarge: TextStyle, labelSmall: TextStyle, mask: Int,
)
