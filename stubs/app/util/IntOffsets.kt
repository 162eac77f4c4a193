// Stand-in for compose-ui IntOffset(x, y) packing: x in the high 32 bits, y in the low 32 bits.
package app.util

object IntOffsets {
    @JvmStatic fun pack(x: Int, y: Int) = (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)
}
