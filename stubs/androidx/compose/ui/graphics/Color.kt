// Stand-in for compose-ui Color and Shape: a Color is its ARGB value in a Long (0L, transparent, also means unspecified).
package androidx.compose.ui.graphics

import kotlin.math.roundToLong

typealias Color = Long

fun Color(color: Long): Color = color

val Long.Companion.White: Color get() = 0xFFFFFFFFL
val Long.Companion.Transparent: Color get() = 0L

fun Color.copy(alpha: Float): Color = (this and 0xFFFFFFL) or ((alpha * 255).roundToLong() shl 24)

interface Shape
