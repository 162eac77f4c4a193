// Stand-in for compose-ui IntSize.toSize (packed ints to packed floats).
package convert

object SizeConversions {
    @JvmStatic fun toSize(packed: Long) = n3.h_2.c((packed shr 32).toInt(), packed.toInt())
}
