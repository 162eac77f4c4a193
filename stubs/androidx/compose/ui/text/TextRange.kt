// Stand-in for compose-ui-text TextRange.
package androidx.compose.ui.text

/**
 * Negative start or end is accepted here, unlike compose-ui-text, which throws.
 */
data class TextRange(val start: Int, val end: Int) {
    val min get() = minOf(start, end)
    val max get() = maxOf(start, end)
    val length get() = max - min
}
