// Stand-in for compose-ui-text FontWeight.
package androidx.compose.ui.text.font

/**
 * Weights outside 1..1000 are accepted here, unlike compose-ui-text, which throws.
 */
data class FontWeight(val weight: Int) : Comparable<FontWeight> {
    override fun compareTo(other: FontWeight) = weight.compareTo(other.weight)

    companion object {
        val Normal = FontWeight(400)
        val Medium = FontWeight(500)
        val SemiBold = FontWeight(600)
        val Bold = FontWeight(700)
        val W600 = SemiBold
    }
}
