// Stand-in for material3 Button, TextButton and OutlinedButton: a clickable LinearLayout holding the content; its click runs onClick while enabled.
package androidx.compose.material3

import android.view.Gravity
import android.widget.LinearLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.ViewNode

class ButtonColors(val containerColor: Color, val contentColor: Color)

object ButtonDefaults {
    fun buttonColors(containerColor: Color = 0L, contentColor: Color = 0L) = ButtonColors(containerColor, contentColor)
}

@Composable
fun Button(
    onClick: () -> Any?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    content: @Composable RowScope.() -> Unit,
) {
    val contentColor = if (colors.contentColor != 0L) colors.contentColor else LocalContentColor.current
    val background = if (colors.containerColor != 0L) Modifier.background(colors.containerColor, shape) else Modifier
    ViewNode({ LinearLayout(it).apply { gravity = Gravity.CENTER } }, background.then(modifier), {
        set(onClick) { setOnClickListener { view -> if (view.isEnabled) it() } }
        set(enabled) { isEnabled = it }
    }) {
        CompositionLocalProvider(LocalContentColor provides contentColor) { RowScopeInstance.content() }
    }
}

@Composable
fun TextButton(onClick: () -> Any?, modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) =
    Button(onClick, modifier, content = content)

@Composable
fun OutlinedButton(onClick: () -> Any?, modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) =
    Button(onClick, modifier, content = content)
