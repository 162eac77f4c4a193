// Stand-ins for foundation border and overscroll internals: BorderCache, BorderModifierNode (BorderNode), the draw-content block (ContentDrawer), AndroidEdgeEffectOverscrollEffect's edge effects (EdgeEffects) and the rounded-border draw block (RoundedBorderDrawer); brushes are packed colors.
package decoration

import android.graphics.Paint
import android.view.View
import android.widget.EdgeEffect
import drawstyle.StrokeStyle
import n3.h_2

fun borderPaint(brush: Any?, style: drawstyle.DrawStyle) = Paint().apply {
    color = ((brush as Long) shr 32).toInt()
    if (style is StrokeStyle) { this.style = Paint.Style.STROKE; strokeWidth = style.width }
}

class BorderCache {
    @JvmField var path: graphics.OutlinePath? = null
}

fun interface OutlineFactory {
    fun createOutline(size: Long, layoutDirection: h2.l_2, density: Any?): Any?
}

class BorderNode(@JvmField val width: Float, @JvmField val shape: OutlineFactory, @JvmField val brush: Any?) {
    @JvmField var cache: BorderCache? = null
}

object ContentDrawer {
    // Draws nothing of its own: the node's content is drawn by the caller.
    @JvmField val DEFAULT: (Any?) -> Any? = { Unit }
}

class EdgeEffects(private val view: View) {
    @JvmField var containerSize = 0L
    val topEffect = EdgeEffect(view.context)
    val bottomEffect = EdgeEffect(view.context)
    val leftEffect = EdgeEffect(view.context)
    val rightEffect = EdgeEffect(view.context)
    val topRetractEffect = EdgeEffect(view.context)
    val bottomRetractEffect = EdgeEffect(view.context)
    val leftRetractEffect = EdgeEffect(view.context)
    val rightRetractEffect = EdgeEffect(view.context)

    fun updateBounds() = view.requestLayout()
    fun invalidate() = view.invalidate()
}

// Draws the rounded border: the whole rounded rect when the stroke covers it, else a stroke inset by half its width.
class RoundedBorderDrawer(
    private val coversArea: Boolean, private val brush: Any?, private val cornerRadius: Long, private val halfStroke: Float,
    private val stroke: Float, private val topLeft: Long, private val size: Long, private val style: StrokeStyle,
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val x = h_2.x(topLeft); val y = h_2.y(topLeft)
        val rx = maxOf(0f, h_2.x(cornerRadius) - halfStroke); val ry = maxOf(0f, h_2.y(cornerRadius) - halfStroke)
        val paint = borderPaint(brush, if (coversArea) drawstyle.FillStyle.INSTANCE else style)
        (scope as b1.d_2).z().l().canvas.drawRoundRect(x, y, x + h_2.x(size), y + h_2.y(size), rx, ry, paint)
        return Unit
    }
}
