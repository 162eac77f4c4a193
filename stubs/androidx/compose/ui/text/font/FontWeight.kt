// Stand-in for compose-ui-text FontWeight; h and i are the obfuscated names of SemiBold and Bold.
package androidx.compose.ui.text.font

data class FontWeight(val weight: Int) : Comparable<FontWeight> {
    override fun compareTo(other: FontWeight) = weight.compareTo(other.weight)

    companion object {
        val Normal = FontWeight(400)
        val Medium = FontWeight(500)
        val SemiBold = FontWeight(600)
        val Bold = FontWeight(700)
        val W600 = SemiBold
        val h = SemiBold
        val i = Bold
    }
}
