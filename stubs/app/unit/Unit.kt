// Stand-ins for compose-ui unit: IntOffset, IntSize (packed ints) and LayoutDirection.
package app.unit

@JvmInline
value class IntOffset(val packedValue: Long)

@JvmInline
value class IntSize(val packedValue: Long)

enum class LayoutDirection { Ltr, Rtl }
