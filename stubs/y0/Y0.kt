// Stand-ins for compose-ui geometry: Rect (d_2) and Offset.Zero (c_2.b, packed floats).
package y0

class d_2(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)

object c_2 {
    @JvmField val b = n3.h_2.a(0f, 0f)
}
