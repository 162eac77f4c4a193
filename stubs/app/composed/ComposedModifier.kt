// Stand-in for the theme's content slot (a composable lambda) under the name the Java theme code uses.
package app.composed

import androidx.compose.runtime.Composable

class ComposedModifier(val content: @Composable () -> Unit)
