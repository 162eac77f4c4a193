// Stand-ins for compose-ui geometry: packed Size helpers (Dimensions), Offset.Zero (Point) and RoundRect (RoundedRect, radii as packed CornerRadius).
package geometry

import n3.h_2

object Dimensions {
    @JvmStatic fun equal(a: Long, b: Long) = a == b
    @JvmStatic fun width(size: Long) = h_2.x(size)
    @JvmStatic fun height(size: Long) = h_2.y(size)
    @JvmStatic fun minDimension(size: Long) = minOf(width(size), height(size))
}

object Point {
    @JvmField val ZERO = h_2.a(0f, 0f)
}

class RoundedRect(
    @JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float,
    @JvmField val topLeftRadius: Long, @JvmField val topRightRadius: Long, @JvmField val bottomRightRadius: Long, @JvmField val bottomLeftRadius: Long,
) {
    fun width() = right - left
    fun height() = bottom - top
}
