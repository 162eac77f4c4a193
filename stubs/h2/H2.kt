// Stand-ins for compose-ui unit: Density (b_2: H = roundToPx), IntOffset (i: a_3 packed), LayoutDirection (l_2) and the flag that keeps font scaling non-linear (h_2.a, off by default).
package h2

import androidx.compose.runtime.mutableStateOf

fun interface b_2 {
    fun H(dp: Float): Int
}

class i(@JvmField val a_3: Long)

enum class l_2 { Ltr, Rtl }

object h_2 {
    @JvmField val a = mutableStateOf(false)
}
