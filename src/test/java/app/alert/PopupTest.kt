/*
 * Drives the alert popup as a user would, through the overlay window and through the full-screen
 * activity. Each case posts an alert with AlertPresenter.showAlert, lets the main looper run, then
 * clicks views by their text and checks the presenter's payload, the overlay view and whether
 * AlertSound is still playing.
 */
package app.alert

import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.app.PendingIntent
import android.content.Intent
import android.os.PowerManager
import android.provider.Settings
import android.view.MotionEvent
import android.widget.EditText
import app.messaging.Prefs
import me.berel.nu.alert.AlertActivity
import notification.model.IncomingMessage
import notification.model.MessageSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNotificationManager
import org.robolectric.shadows.ShadowSettings
import testutil.AppTest
import testutil.click
import testutil.idle
import testutil.node
import testutil.root
import testutil.texts

class PopupTest : AppTest() {
    /**
     * The ninth argument is false, so the verb comes from the package, as 'Sam WhatsApped you'
     * shows.
     */
    private val msg = IncomingMessage("com.whatsapp", "WhatsApp", "Sam", null, null, false, "Home soon", false, false, 0L, null, MessageSource.NOTIFICATION)

    /**
     * Posts the alert, lets the looper run and returns the overlay root; the !! fails the test if
     * no overlay was drawn.
     */
    private fun popup(open: PendingIntent? = null): android.view.View {
        AlertPresenter.showAlert(context, msg, open)
        idle()
        return OverlayManager.overlayView!!
    }

    @Test
    fun theOverlayCardMasksOpensDismissesAndTrolls() {
        ShadowSettings.setCanDrawOverlays(true)
        // In blur mode the body is hidden behind a masked line until that line is tapped.
        Prefs.putString("privacy_mode", "blur")
        val open = PendingIntent.getActivity(context, 0, Intent("open.chat"), PendingIntent.FLAG_IMMUTABLE)
        var view = popup(open)
        assertTrue("Sam WhatsApped you" in view.texts())
        assertFalse("Home soon" in view.texts())
        view.click("\u2593".repeat(9) + "  Tap to reveal")
        assertTrue("Home soon" in view.texts())
        // Open fires the given pending intent and closes the overlay.
        view.click("Open")
        assertEquals("open.chat", shadowOf(context).nextStartedActivity.action)
        assertNull(OverlayManager.overlayView)

        view = popup()
        assertTrue(AlertSound.isPlaying)
        view.click("Dismiss")
        assertNull(AlertPresenter.currentPayload.value)
        assertNull(OverlayManager.overlayView)
        assertFalse(AlertSound.isPlaying)

        view = popup()
        // Six presses leave the Snooze button where it was.
        repeat(6) { view.click("Snooze") }
        // The label is a text node, so walk up to its nearest clickable ancestor, whose
        // translation is what moves.
        val snooze = generateSequence(view.node("Snooze") as android.view.View) { it.parent as? android.view.View }.first { it.isClickable }
        assertEquals(0f to 0f, snooze.translationX to snooze.translationY)
        // From the 7th press on, "never" mode makes the button jump (both at 0 twice: 1 in 3*10^8).
        val jumps = List(2) { view.click("Snooze"); snooze.translationX to snooze.translationY }
        assertTrue(jumps.toString(), jumps.any { it != 0f to 0f })
        view.click("Dismiss")

        // In troll_then_allow mode the first four presses each show a taunt line and the fifth
        // really snoozes: the app pauses and the alert closes.
        Prefs.putString("snooze_mode", "troll_then_allow")
        view = popup()
        for (line in listOf("Never snooze on Sam!", "Seriously. Never snooze on Sam.", "You've now pressed this 3 times", "Sam has been waiting")) {
            view.click("Snooze")
            assertTrue(line, view.texts().any { it.startsWith(line) })
        }
        view.click("Snooze")
        assertTrue(Prefs.isPaused())
        assertNull(AlertPresenter.currentPayload.value)
    }

    @Test
    fun aReplyIsSentAndHoldingDismissForceCloses() {
        ShadowSettings.setCanDrawOverlays(true)
        val input = RemoteInput.Builder("reply").build()
        // A reply pending intent has to be mutable so RemoteInput can add the typed text to it.
        val sent = PendingIntent.getBroadcast(context, 0, Intent("reply.sent").setPackage(context.packageName), PendingIntent.FLAG_MUTABLE)
        AlertPresenter.showAlert(context, msg, null, Notification.Action.Builder(null, "Reply", sent).addRemoteInput(input).build())
        idle()
        val view = OverlayManager.overlayView!!
        (view.node("Say something") as EditText).setText("On my way")
        view.click("Send")
        // The reply text is read back from the last broadcast with that action.
        val reply = shadowOf(context).broadcastIntents.last { it.action == "reply.sent" }
        assertEquals("On my way", RemoteInput.getResultsFromIntent(reply)!!.getCharSequence("reply").toString())
        assertNull(AlertPresenter.currentPayload.value)

        // The touch target is the parent of the Dismiss label.
        val hold = popup().node("Dismiss").parent as android.view.View
        // A down event with no up is a hold; it has not closed the alert at 1.5 s but has by 2.1
        // s.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        idle(1_500)
        assertTrue(AlertSound.isPlaying)
        idle(600)
        assertNull(AlertPresenter.currentPayload.value)
        assertFalse(AlertSound.isPlaying)
    }

    /** The system grants full-screen intents, which Robolectric's NotificationManager refuses on SDK 35. */
    @Implements(NotificationManager::class)
    class FullScreenAllowed : ShadowNotificationManager() {
        @Implementation
        fun canUseFullScreenIntent() = true
    }

    @Test
    @Config(shadows = [FullScreenAllowed::class])
    fun theFullScreenPathShowsTheCardAndFinishesWithTheAlert() {
        // With the screen off the notification carries a full-screen intent, which the test then
        // launches itself.
        shadowOf(context.getSystemService(PowerManager::class.java)).setIsInteractive(false)
        AlertPresenter.showAlert(context, msg)
        val n = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(1002)
        val intent = shadowOf(n.fullScreenIntent).savedIntent
        val activity = Robolectric.buildActivity(AlertActivity::class.java, intent).setup().get()
        idle()
        assertTrue("Sam WhatsApped you" in activity.root.texts())
        AlertPresenter.recordDismiss(context, "user")
        idle()
        // A dismiss made outside the activity still finishes it.
        assertTrue(activity.isFinishing)
    }
}
