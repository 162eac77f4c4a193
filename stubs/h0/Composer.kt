// Stand-ins for the runtime Composer under its obfuscated names: k_2 / o_2 (Composer, with z = skipping, L = skipToGroupEnd, Q = startReplaceGroup, H = rememberedValue, b0 = updateRememberedValue, r = endReplaceGroup) and j_2.a (Composer.Empty).
package h0

import androidx.compose.runtime.Composer

typealias k_2 = Composer
typealias o_2 = Composer

fun Composer.z() = skipping

fun Composer.L() = skipToGroupEnd()

fun Composer.Q(key: Int) = startReplaceGroup(key)

fun Composer.H() = rememberedValue()

fun Composer.b0(value: Any?) = updateRememberedValue(value)

fun Composer.r(@Suppress("UNUSED_PARAMETER") isNode: Boolean) = endReplaceGroup()

object j_2 {
    @JvmField val a: Any = Composer.Empty
}
