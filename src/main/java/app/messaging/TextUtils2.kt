/*
 * Text helpers that work on code points and digits. normalizeForSearch drops emoji-range code
 * points, accents and most punctuation, then collapses whitespace and lowercases. The other
 * functions bucket string length, take the target out of tel, sms and smsto URIs, and keep the
 * trailing digits of phone-like input.
 */
package app.messaging

internal object TextUtils2 {
    private val diacritics = Regex("\\p{Mn}+")
    private val whitespace = Regex("\\s+")

    fun isEmojiCodePoint(cp: Int): Boolean =
        (cp in 0x1F000..0x1FAFF) ||
            (cp in 0x1F1E6..0x1F1FF) ||
            (cp in 0x2600..0x27BF) ||
            (cp in 0x2190..0x21FF) ||
            (cp in 0x2B00..0x2BFF) ||
                (cp in 0xE0020..0xE007F) ||
            (cp in 0xFE00..0xFE0F) ||
            cp == 0x200D ||
                cp == 0xFE0E || cp == 0xFE0F ||
            cp == 0x00A9 || cp == 0x00AE ||
            cp == 0x203C || cp == 0x2049 ||
            cp == 0x2122 || cp == 0x2139

    fun normalizeForSearch(input: String?): String {
        if (input.isNullOrBlank()) return ""
        val builder = StringBuilder(input.length)
        var i = 0
        while (i < input.length) {
            // Stepping by code point means a surrogate pair is tested as one character, not as two
            // halves.
            val cp = Character.codePointAt(input, i)
            val charCount = Character.charCount(cp)
            if (!isEmojiCodePoint(cp)) builder.appendCodePoint(cp)
            i += charCount
        }
        // NFD splits accented letters into a base letter and combining marks, which the \p{Mn}
        // regex then removes, so é becomes e.
        val decomposed = java.text.Normalizer
            .normalize(builder.toString(), java.text.Normalizer.Form.NFD)
        val normalized = diacritics.replace(decomposed, "")
            .replace('\u00A0', ' ')
        // Plus and at signs survive, and other punctuation becomes a space, so "a.b@c" becomes "a
        // b@c".
        val punct = java.util.regex.Pattern.compile("[\\p{Punct}&&[^+@]]").matcher(normalized).replaceAll(" ")
        return whitespace.replace(punct, " ")
            .trim()
            .lowercase()
    }

    fun bucketLength(s: String?): String = when (val n = s?.length ?: 0) {
        0 -> "0"
        in 1..20 -> "1-20"
        in 21..80 -> "21-80"
        in 81..300 -> "81-300"
        else -> "300+"
    }

    fun extractPhoneUri(rawBody: String?): String? {
        if (rawBody.isNullOrBlank()) return null
        val raw = rawBody.lowercase()
        // mailto passes this check but returns null; the other prefixes return the original-case
        // text after the first colon, so "TEL:+123" gives "+123".
        if (raw.startsWith("tel:") || raw.startsWith("sms:") || raw.startsWith("smsto:") || raw.startsWith("mailto:")) {
            if (!raw.startsWith("mailto:")) return rawBody.substringAfter(':')
        }
        return null
    }

    fun lastNineDigits(input: String?): String? {
        if (input.isNullOrBlank()) return null
        val digits = buildString { for (c in input) if (c.isDigit()) append(c) }
        // Fewer than seven digits gives null, so "+1 (555) 123-4567" gives 551234567.
        if (digits.length < 7) return null
        return digits.takeLast(9)
    }
}
