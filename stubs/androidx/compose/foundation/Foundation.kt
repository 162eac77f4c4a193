// Stand-in for compose-foundation background, border, clickable and vertical scrolling, as View background, stroke and click listener.
package androidx.compose.foundation

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.px
import androidx.compose.ui.unit.Dp

fun Modifier.background(color: Color, shape: Shape? = null) = then(Background(color, shape))

fun Modifier.border(width: Dp, color: Color, shape: Shape) = then(Border(width, color, shape))

fun Modifier.clickable(enabled: Boolean = true, onClick: () -> Unit) = then(Clickable(enabled, onClick))

/**
 * Holds no scroll position, unlike the library's ScrollState.
 */
class ScrollState

@Composable
fun rememberScrollState() = remember { ScrollState() }

fun Modifier.verticalScroll(state: ScrollState) = then(VerticalScroll(state))

private data class Background(val color: Color, val outline: Shape?) : Modifier.Element {
    override fun applyTo(view: View, params: ViewGroup.LayoutParams) {
        val drawable = GradientDrawable()
        drawable.setColor(color.toInt())
        if (outline is RoundedCornerShape) drawable.cornerRadius = view.px(outline.size).toFloat()
        if (outline === CircleShape) drawable.shape = GradientDrawable.OVAL
        view.background = drawable
    }
}

/**
 * The shape is ignored: the stroke goes on the view's GradientDrawable background, a new rectangle
 * replacing any other, unlike the library, which outlines the given shape.
 */
private data class Border(val width: Dp, val color: Color, val outline: Shape) : Modifier.Element {
    override fun applyTo(view: View, params: ViewGroup.LayoutParams) {
        (view.background as? GradientDrawable ?: GradientDrawable().also { view.background = it }).setStroke(view.px(width), color.toInt())
    }
}

private class Clickable(val enabled: Boolean, val onClick: () -> Unit) : Modifier.Element {
    override fun applyTo(view: View, params: ViewGroup.LayoutParams) {
        view.setOnClickListener(if (enabled) View.OnClickListener { onClick() } else null)
        view.isClickable = enabled
    }
}

private data class VerticalScroll(val state: ScrollState) : Modifier.Element
