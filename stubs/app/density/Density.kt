// Stand-ins for compose-ui unit: Density with font scaling (Density), TextUnit (Sp: unit type bits | float bits), TextUnitType equality (SpecType) and TextUnit.type / value (DefaultCallback).
package app.density

interface Density {
    val density: Float
    val fontScale: Float
    fun toPx(sp: Sp): Float
    fun toSp(px: Float): Sp
}

@JvmInline
value class Sp(val packedValue: Long)

object SpecType {
    @JvmStatic fun areEqual(a: Long, b: Long) = a == b
}

object DefaultCallback {
    @JvmStatic fun typeOf(packed: Long) = packed and 0xff00000000L
    @JvmStatic fun valueOf(packed: Long) = Float.fromBits(packed.toInt())
}
