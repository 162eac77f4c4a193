// Stand-ins for compose-ui graphics: Canvas over an android.graphics.Canvas (m = drawPath, o = save, k = restore), clipRect (n_2.d), GraphicsLayerScope (c0_2), Shadow (e0_2.d = None), TransformOrigin (i0_2, packedValue; i0_2.a = Center) and Color.Unspecified (p_2.b).
package z0

import android.graphics.Paint
import android.graphics.Path

class Canvas(@JvmField val canvas: android.graphics.Canvas) {
    fun m(path: Path, paint: Paint) = canvas.drawPath(path, paint)
    fun o() = canvas.save()
    fun k() = canvas.restore()
}

object n_2 {
    @JvmStatic fun d(canvas: Canvas, rect: y0.d_2) = canvas.canvas.clipRect(rect.left, rect.top, rect.right, rect.bottom)
}

interface c0_2 {
    fun b(alpha: Float)
    fun d(scaleX: Float)
    fun e(scaleY: Float)
    fun f(transformOrigin: Long)
}

class e0_2(@JvmField val color: Long, @JvmField val offset: Long, @JvmField val blurRadius: Float) {
    companion object {
        @JvmField val d = e0_2(p_2.b, 0L, 0f)
    }
}

class i0_2(@JvmField val packedValue: Long) {
    companion object {
        @JvmField val a = n3.h_2.a(0.5f, 0.5f)
    }
}

object p_2 {
    // The packed value of Color(0, 0, 0, 0) in the Unspecified color space (id 16).
    @JvmField val b = 16L
}
