/*
 * Checks that Home's test buttons build alerts from the stored spouse profile, and that a pause
 * holds both. The profile is saved and onboarding marked done before the activity starts, so it
 * opens on Home with Sam as the sender.
 */
package app.alert

import app.messaging.MatchRule
import app.messaging.Prefs
import app.profile.SpouseProfile
import app.util.AppUtils
import me.berel.nu.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import testutil.AppTest
import testutil.click
import testutil.root

class NudgeTest : AppTest() {
    @Test
    fun theTestPopupAndTheSimulatedWhatsAppComeFromTheStoredPerson() {
        AppUtils.saveSpouseProfile(SpouseProfile("Sam", null, null, listOf(), listOf(), mapOf(), MatchRule.EXACT, true, false, ""))
        Prefs.putBoolean("onboard_complete", true)
        val root = Robolectric.buildActivity(MainActivity::class.java).setup().get().root
        root.click("Send test popup")
        assertEquals("Sam", AlertPresenter.currentPayload.value!!.message.senderName)

        // Each alert is hidden before the next, so the payload checked is the new one.
        AlertPresenter.hideAlert(context)
        root.click("Simulate a WhatsApp from them")
        assertEquals("WhatsApped you", AlertPresenter.currentPayload.value!!.verb)

        AlertPresenter.hideAlert(context)
        // With a pause one minute ahead, neither button produces an alert.
        Prefs.putLong("paused_until", System.currentTimeMillis() + 60_000)
        root.click("Send test popup")
        root.click("Simulate a WhatsApp from them")
        assertNull(AlertPresenter.currentPayload.value)
    }
}
