/*
 * Tests notification handling end to end and the matching rules. `post` feeds WhatsApp
 * MessagingStyle notifications to a real NuNotificationListener, and the test watches
 * AlertPresenter's current payload. `NotificationProcessor.matches` is checked against exact,
 * prefix and contains name modes, phone numbers, per-app names, group chats and mentions.
 */
package notification.model

import android.app.Notification
import android.app.Person
import android.os.Process
import android.service.notification.StatusBarNotification
import app.alert.AlertPresenter
import app.messaging.MatchRule
import app.profile.SpouseProfile
import app.util.AppUtils
import me.berel.nu.R
import me.berel.nu.detect.NuNotificationListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import testutil.AppTest

class ListenerTest : AppTest() {
    /**
     * Exact match on the display name or the one alias, a spaced national phone number and no
     * per-app names.
     */
    private val profile = SpouseProfile("Samantha", null, null, listOf("06 12 34 56 78"), listOf("Sammy"), mapOf(), MatchRule.EXACT, false, false, "")

    private fun post(listener: NuNotificationListener, from: String, text: String, group: String? = null, id: Int = 1) {
        val style = Notification.MessagingStyle(Person.Builder().setName("Me").build())
            .setConversationTitle(group).setGroupConversation(group != null)
            .addMessage(text, 1_000L, Person.Builder().setName(from).build())
        val n = Notification.Builder(listener, "x").setSmallIcon(R.drawable.ic_stat_nu).setContentTitle(from).setContentText(text).setStyle(style).build()
        listener.onNotificationPosted(
            StatusBarNotification("com.whatsapp", "com.whatsapp", id, null, 0, 0, n, Process.myUserHandle(), null, System.currentTimeMillis())
        )
    }

    @Test
    fun aWhatsAppFromAnAliasRaisesOneAlert() {
        AppUtils.saveSpouseProfile(profile)
        val listener = Robolectric.buildService(NuNotificationListener::class.java).create().get()
        post(listener, "Bob", "hi")
        assertNull(AlertPresenter.currentPayload.value)

        // The emoji after the alias does not stop an exact match.
        post(listener, "Sammy \u2764\ufe0f", "Home soon")
        val payload = AlertPresenter.currentPayload.value!!
        // The verb depends on the posting app.
        assertEquals("WhatsApped you", payload.verb)
        assertEquals("Home soon", payload.message.body)

        AlertPresenter.hideAlert(listener)
        // After the alert is hidden, the same message posted again raises nothing.
        post(listener, "Sammy \u2764\ufe0f", "Home soon")
        assertNull(AlertPresenter.currentPayload.value)

        // A group message from someone else raises nothing.
        post(listener, "Bob", "Dinner?", group = "Family", id = 2)
        assertNull(AlertPresenter.currentPayload.value)
    }

    private fun msg(sender: String?, phone: String? = null, body: String = "hi", group: Boolean = false, pkg: String = "com.whatsapp") =
        IncomingMessage(pkg, "WhatsApp", sender, phone, if (group) "Family" else null, group, body, false, false, 0L, null, MessageSource.NOTIFICATION)

    @Test
    fun matchingFollowsTheProfilesRules() {
        val p = NotificationProcessor
        // Exact matching ignores case.
        assertTrue(p.matches(profile, msg("SAMANTHA")))
        assertFalse(p.matches(profile, msg("Samantha Jones")))
        assertTrue(p.matches(profile.copy(matchMode = MatchRule.STARTS_WITH), msg("Samantha Jones")))
        assertFalse(p.matches(profile.copy(matchMode = MatchRule.STARTS_WITH), msg("Jo Samantha")))
        assertTrue(p.matches(profile.copy(matchMode = MatchRule.CONTAINS), msg("Jo Samantha")))
        // A `tel:` URI in international form matches the national number; one digit off does not.
        assertTrue(p.matches(profile, msg(null, phone = "tel:+33612345678")))
        assertFalse(p.matches(profile, msg(null, phone = "tel:+33612345679")))
        // A per-app name is matched only in that app's notifications.
        assertTrue(p.matches(profile.copy(appOverrides = mapOf("org.telegram.messenger" to "Mom")), msg("Mom", pkg = "org.telegram.messenger")))
        assertFalse(p.matches(profile.copy(appOverrides = mapOf("org.telegram.messenger" to "Mom")), msg("Mom")))

        // Group messages are ignored unless `alertOnGroups` is set, even from the alias.
        assertFalse(p.matches(profile, msg("Sammy", group = true)))
        assertTrue(p.matches(profile.copy(alertOnGroups = true), msg("Sammy", group = true)))
        val mentions = profile.copy(alertOnMentions = true, myName = "Dan")
        // With mentions on, a group message from the alias that addresses `myName` with an @
        // matches, while the bare name "Danny" does not.
        assertTrue(p.matches(mentions, msg("Sammy", body = "@Dan, dinner?", group = true)))
        assertFalse(p.matches(mentions, msg("Sammy", body = "Danny, dinner?", group = true)))
        // A mention alone is not enough; the sender must still match.
        assertFalse(p.matches(mentions, msg("Bob", body = "@Dan", group = true)))
    }
}
