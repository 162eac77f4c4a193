// Stand-ins for compose-ui text: TextRange statics (w_2; start in the high 32 bits), TextStyle (x_2), SpanStyle, AnnotatedString, TextLayoutInput, TextLayoutResult over an android.text.Layout, MultiParagraph.paint (i) and a sortable entry.
package v1

import android.graphics.Path
import android.graphics.Shader
import android.text.Layout

interface SortableEntry {
    val sortKey: Comparable<*>?
}

object w_2 {
    @JvmStatic fun b(range: Long) = e(range) == d(range)
    @JvmStatic fun e(range: Long) = minOf((range shr 32).toInt(), range.toInt())
    @JvmStatic fun d(range: Long) = maxOf((range shr 32).toInt(), range.toInt())
}

class AnnotatedText(@JvmField val d: String)

class SpanStyle(@JvmField val a: g2.ForegroundStyle, @JvmField val m: g2.j_2?, @JvmField val n: z0.e0_2?, @JvmField val p: b1.e_2?)

class x_2(@JvmField val a: SpanStyle, @JvmField val fontSize: Float)

class LayoutInput(@JvmField val a: AnnotatedText, @JvmField val b: x_2, @JvmField val f: Int)

// c is the packed size given to the layout (width high, height low).
class TextLayout(@JvmField val a: LayoutInput, @JvmField val b: Layout, @JvmField val c: Long) {
    fun d() = b.width > (c shr 32).toInt() || b.height > c.toInt()

    fun o(start: Int, end: Int) = Path().also { b.getSelectionPath(start, end, it) }

    fun b(offset: Int): y0.d_2 {
        val line = b.getLineForOffset(offset)
        val x = b.getPrimaryHorizontal(offset)
        return y0.d_2(x, b.getLineTop(line).toFloat(), x + b.paint.measureText(a.a.d, offset, offset + 1), b.getLineBottom(line).toFloat())
    }
}

// Paints the layout on the canvas with a shader brush or a packed color; shadow, decoration and draw style are carried.
object i {
    @JvmStatic fun b(paragraph: Layout, canvas: z0.Canvas, brush: Shader, alpha: Float, shadow: z0.e0_2, decoration: g2.j_2, style: b1.e_2) {
        paragraph.paint.shader = brush
        if (!alpha.isNaN()) paragraph.paint.alpha = (alpha * 255).toInt()
        paragraph.draw(canvas.canvas)
    }

    @JvmStatic fun a(paragraph: Layout, canvas: z0.Canvas, color: Long, shadow: z0.e0_2, decoration: g2.j_2, style: b1.e_2) {
        if (color != z0.p_2.b) paragraph.paint.color = (color shr 32).toInt()
        paragraph.draw(canvas.canvas)
    }
}
