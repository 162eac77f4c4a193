// Stand-in for compose-ui Offset (two floats packed in a Long).
package app.geometry

@JvmInline
value class Offset(val packedValue: Long) {
    companion object {
        const val Zero = 0L

        fun x(packed: Long) = n3.h_2.x(packed)
        fun y(packed: Long) = n3.h_2.y(packed)
    }
}
