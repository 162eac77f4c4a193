// Stand-in for ui-unit Constraints.fixed, packed as width in the high 32 bits and height in the low 32 bits.
package a1

object g_2 {
    @JvmStatic fun g(width: Int, height: Int) = (width.toLong() shl 32) or (height.toLong() and 0xffffffffL)
}
