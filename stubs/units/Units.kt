// Stand-ins for compose-ui Dp equality (DpValues) and IntSize (PixelSize).
package units

object DpValues {
    @JvmStatic fun equal(a: Float, b: Float) = a == b
}

@JvmInline
value class PixelSize(val packed: Long)
