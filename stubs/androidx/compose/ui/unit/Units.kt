// Stand-in for compose-ui-unit Dp (a Float of dp), TextUnit (sp packed in a Long: unit type in the high half, 0L unspecified), IntOffset and Constraints.
package androidx.compose.ui.unit

typealias Dp = Float
typealias TextUnit = Long

val Int.dp: Dp get() = toFloat()
val Int.sp: TextUnit get() = toFloat().sp
val Double.sp: TextUnit get() = toFloat().sp
private val Float.sp: TextUnit get() = (1L shl 32) or (toRawBits().toLong() and 0xFFFFFFFFL)
internal val TextUnit.spValue: Float get() = Float.fromBits(toInt())

data class IntOffset(val x: Int, val y: Int) {
    companion object {
        val Zero = IntOffset(0, 0)
    }
}

class Constraints(val minWidth: Int = 0, val maxWidth: Int, val maxHeight: Int) {
    val hasBoundedWidth get() = maxWidth != Int.MAX_VALUE
}
