// Stand-in for foundation text ceilToIntPx.
package a0

object k1_2 {
    @JvmStatic fun l(value: Float) = kotlin.math.ceil(value).toInt()
}
