// Stand-ins for compose-ui graphics used by DispatchLambda2: Canvas (DrawCanvas), Matrix (MatrixValues), Color(...) / Path() factories (OutlineShape), Path (OutlinePath over an android Path), Color conversion (PackedColor, handed on to android.graphics.Color) and Outline.Rectangle / Outline.Rounded.
package graphics

import android.graphics.Path
import colorspace.ColorSpace
import geometry.RoundedRect
import n3.h_2

typealias DrawCanvas = z0.Canvas

class MatrixValues(@JvmField val values: FloatArray)

class OutlinePath(@JvmField val androidPath: Path) {
    fun addRoundRect(r: RoundedRect) {
        val radii = listOf(r.topLeftRadius, r.topRightRadius, r.bottomRightRadius, r.bottomLeftRadius).flatMap { listOf(h_2.x(it), h_2.y(it)) }
        androidPath.addRoundRect(r.left, r.top, r.right, r.bottom, radii.toFloatArray(), Path.Direction.CCW)
    }

    // Operation 0 is difference.
    fun op(a: OutlinePath, b: OutlinePath, operation: Int) = androidPath.op(a.androidPath, b.androidPath, Path.Op.values()[operation])
}

object OutlineShape {
    @JvmStatic fun color(x: Float, y: Float, z: Float, alpha: Float, space: ColorSpace) = android.graphics.Color.pack(x, y, z, alpha, space)
    @JvmStatic fun newPath() = OutlinePath(Path())
}

class PackedColor(@JvmField val value: Long) {
    companion object {
        @JvmStatic fun convert(color: Long, space: ColorSpace) = android.graphics.Color.convert(color, space)
    }
}

class RectOutline(@JvmField val rect: y0.d_2)

class RoundedOutline(@JvmField val roundRect: RoundedRect)
