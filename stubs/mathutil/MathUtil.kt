// Stand-ins for compose-ui math helpers: CornerRadius shrinking (CornerRadii), clamp and RoundRect.isSimple (MathUtils), Offset / Size packing (Packing).
package mathutil

import geometry.RoundedRect
import n3.h_2

object CornerRadii {
    @JvmStatic fun shrink(radius: Long, by: Float) = h_2.a(maxOf(0f, h_2.x(radius) - by), maxOf(0f, h_2.y(radius) - by))
}

object MathUtils {
    @JvmStatic fun clamp(value: Float, min: Float, max: Float) = value.coerceIn(min, max)

    @JvmStatic fun isSimple(r: RoundedRect) = r.topLeftRadius == r.topRightRadius && r.topLeftRadius == r.bottomRightRadius &&
        r.topLeftRadius == r.bottomLeftRadius && h_2.x(r.topLeftRadius) == h_2.y(r.topLeftRadius)
}

object Packing {
    @JvmStatic fun packOffset(x: Float, y: Float) = h_2.a(x, y)
    @JvmStatic fun packSize(width: Float, height: Float) = h_2.a(width, height)
}
