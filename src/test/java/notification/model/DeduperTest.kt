/*
 * Tests NotificationDeduper. It drops a repeated message across time buckets, across apps when the
 * phone number agrees, and across new instances built on the same context. Its per-key line memory
 * lets only unseen conversation lines through.
 */
package notification.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import testutil.AppTest

class DeduperTest : AppTest() {
    /**
     * Every field except package, body, phone and post time is fixed, so each assertion varies
     * only those.
     */
    private fun msg(pkg: String = "com.whatsapp", body: String = "Home soon", phone: String? = null, postTime: Long = 12_345L) =
        IncomingMessage(pkg, "App", "Sam", phone, null, false, body, false, false, postTime, null, MessageSource.NOTIFICATION)

    @Test
    fun repeatsAreDroppedAcrossBucketsAppsAndRestarts() {
        val d = NotificationDeduper(context)
        assertTrue(d.shouldPost(msg()))
        assertFalse(d.shouldPost(msg()))
        // A new instance on the same context still drops the repeat, so what has been seen
        // outlives the object.
        assertFalse(NotificationDeduper(context).shouldPost(msg()))
        assertTrue(d.shouldPost(msg(body = "Where are you?")))

        assertTrue(d.shouldPost(msg(body = "edge", postTime = 9_999L)))
        // 9_999 and 10_001 fall in different 10-second buckets (0 and 1), yet the second is still
        // dropped.
        assertFalse(d.shouldPost(msg(body = "edge", postTime = 10_001L)))

        assertTrue(d.shouldPost(msg(body = "same", phone = "tel:+33612345678")))
        // Same body and phone from another app count as a repeat.
        assertFalse(d.shouldPost(msg(pkg = "org.telegram.messenger", body = "same", phone = "tel:+33612345678")))
        // With no phone, the same body from another app is let through.
        assertTrue(d.shouldPost(msg(pkg = "org.telegram.messenger", body = "same")))
    }

    @Test
    fun onlyNewLinesOfAConversationPass() {
        val d = NotificationDeduper(context)
        // Duplicates within one call collapse, and the result is a set of new lines.
        assertEquals(setOf("a", "b"), d.recordAndFilter(listOf("a", "b", "b"), "k"))
        assertEquals(setOf("c"), d.recordAndFilter(listOf("a", "b", "c"), "k"))
        // Memory is kept per key, so "a" is new for "other".
        assertEquals(setOf("a"), d.recordAndFilter(listOf("a"), "other"))
        d.recordAndFilter((1..45).map { "x$it" }, "k")
        // After 45 more lines under "k", "a" has been forgotten and passes again, so each key
        // keeps a bounded number of lines.
        assertEquals(setOf("a"), d.recordAndFilter(listOf("a"), "k"))
    }
}
