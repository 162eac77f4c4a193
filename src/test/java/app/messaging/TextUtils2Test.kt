/*
 * Pins the text helpers' outputs on sample names, numbers and lengths.
 */
package app.messaging

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TextUtils2Test {
    @Test
    fun namesAndNumbersNormalize() {
        // Normalising lowercases, trims and drops commas and exclamation marks, but keeps @ and +;
        // null gives an empty string.
        assertEquals("cafe bob", TextUtils2.normalizeForSearch(" Caf\u00e9, Bob! \ud83c\udfe0"))
        assertEquals("sam", TextUtils2.normalizeForSearch("Sam \u2764\ufe0f"))
        assertEquals("@dan +1", TextUtils2.normalizeForSearch("@Dan +1"))
        assertEquals("", TextUtils2.normalizeForSearch(null))
        // The digits are 33612345678, whose last nine are 612345678; six digits are too few, so
        // null.
        assertEquals("612345678", TextUtils2.lastNineDigits("+33 6 12 34 56 78"))
        assertNull(TextUtils2.lastNineDigits("12-34-56"))
        // Only a tel: prefix, in either case, yields a number.
        assertEquals("+33612345678", TextUtils2.extractPhoneUri("TEL:+33612345678"))
        assertNull(TextUtils2.extractPhoneUri("mailto:sam@example.org"))
        assertNull(TextUtils2.extractPhoneUri("+33612345678"))
        // Lengths 0, 2, 21 and 301 land in four different buckets.
        assertEquals(listOf("0", "1-20", "21-80", "300+"), listOf(null, "hi", "x".repeat(21), "x".repeat(301)).map(TextUtils2::bucketLength))
    }
}
