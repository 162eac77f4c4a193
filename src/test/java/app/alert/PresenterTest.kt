/*
 * Checks AlertPresenter's decisions without any popup view: what goes into notification 1002, when
 * alerts are folded, dismissed, timed out or held back, how privacy modes shape the text, and
 * which verb and snooze behaviour a payload gets. Most checks go through showAlert and then read
 * either the notification shadow or currentPayload.
 */
package app.alert

import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.view.View
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.PlatformHapticFeedback
import app.messaging.Prefs
import app.messaging.PrivacyMode
import notification.model.IncomingMessage
import notification.model.MessageSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import testutil.AppTest
import testutil.idle
import java.util.Calendar

class PresenterTest : AppTest() {
    private val nm = context.getSystemService(NotificationManager::class.java)

    /**
     * Only the body and the missed flag, the ninth argument, vary between tests.
     */
    private fun msg(body: String = "Home soon", missed: Boolean = false) =
        IncomingMessage("com.whatsapp", "WhatsApp", "Sam", null, null, false, body, false, missed, 0L, null, MessageSource.NOTIFICATION)

    private fun open() = PendingIntent.getActivity(context, 0, Intent(Intent.ACTION_VIEW), PendingIntent.FLAG_IMMUTABLE)

    @Test
    fun anAlertIsPostedFoldedDismissedAndTimedOut() {
        AlertPresenter.showAlert(context, msg(), open())
        val n = shadowOf(nm).getNotification(1002)
        assertEquals("Sam WhatsApped you", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(listOf("Open", "Dismiss"), n.actions.map { it.title.toString() })

        // A second message while one is showing folds into the current payload's stacked list
        // instead of replacing it.
        AlertPresenter.showAlert(context, msg("And milk"))
        assertEquals(1, AlertPresenter.currentPayload.value!!.stacked.size)

        // Firing the Dismiss action clears both the payload and the notification.
        n.actions[1].actionIntent.send()
        idle()
        assertNull(AlertPresenter.currentPayload.value)
        assertNull(shadowOf(nm).getNotification(1002))

        AlertPresenter.showAlert(context, msg())
        // The alert still stands at 119 s and is gone by 121 s.
        idle(119_000)
        assertEquals("Home soon", AlertPresenter.currentPayload.value!!.message.body)
        idle(2_000)
        assertNull(AlertPresenter.currentPayload.value)
    }

    @Test
    fun pausedAndQuietHoursHoldAlerts() {
        Prefs.putLong("paused_until", System.currentTimeMillis() + 60_000)
        AlertPresenter.showAlert(context, msg())
        assertNull(AlertPresenter.currentPayload.value)

        Prefs.putLong("paused_until", 0)
        // Current time as minutes since midnight, 0 to 1439.
        val now = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }
        Prefs.putBoolean("quiet_enabled", true)
        // Start one minute back and end two minutes ahead; the modulo keeps both in range, so at
        // 23:59 (1439) the window runs from 1438 to 1 across midnight.
        Prefs.putInt("quiet_start", (now + 1439) % 1440)
        Prefs.putInt("quiet_end", (now + 2) % 1440)
        AlertPresenter.showAlert(context, msg())
        assertNull(AlertPresenter.currentPayload.value)

        // A window that opens two minutes from now does not hold the alert.
        Prefs.putInt("quiet_start", (now + 2) % 1440)
        Prefs.putInt("quiet_end", (now + 3) % 1440)
        AlertPresenter.showAlert(context, msg())
        assertEquals("Home soon", AlertPresenter.currentPayload.value!!.message.body)
    }

    @Test
    fun privacyModesShapeTheNotificationAndLockingOnlyTightens() {
        // Hides any current alert first so each call posts a fresh notification, then returns its
        // text line.
        val text = { m: IncomingMessage ->
            AlertPresenter.hideAlert(context)
            AlertPresenter.showAlert(context, m)
            shadowOf(nm).getNotification(1002).extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        }
        Prefs.putString("privacy_mode", "blur")
        assertEquals("Tap to reveal", text(msg()))
        Prefs.putString("privacy_mode", "name_only")
        assertEquals("", text(msg()))
        // In name_only mode the body is empty, except that a missed call reads 'Missed call'.
        assertEquals("Missed call", text(msg(missed = true)))

        shadowOf(context.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        Prefs.putBoolean("privacy_strict_locked", true)
        Prefs.putString("privacy_mode_locked", "blur")
        // When locked with strict mode on, the stricter of the two modes wins: name_only beats the
        // locked blur, and the locked blur beats show.
        assertEquals(PrivacyMode.NAME_ONLY, AlertPresenter.privacyMode(context))
        Prefs.putString("privacy_mode", "show")
        assertEquals(PrivacyMode.BLUR, AlertPresenter.privacyMode(context))
    }

    @Test
    fun theVerbFollowsOverridesAndTheSnoozeButtonFollowsItsMode() {
        val verb = { m: IncomingMessage ->
            AlertPresenter.hideAlert(context)
            AlertPresenter.showAlert(context, m)
            AlertPresenter.currentPayload.value!!.verb
        }
        assertEquals("called you", verb(msg(missed = true)))
        // A blank override is ignored and the default verb stays.
        Prefs.putStringMap("verb_overrides", mapOf("com.whatsapp" to " "))
        assertEquals("WhatsApped you", verb(msg()))
        // A package with no default verb gets 'messaged you on' plus its app label.
        assertEquals("messaged you on Foo", verb(msg().copy(pkg = "org.foo", appLabel = "Foo")))

        // Builds the snooze press handler for the current payload; each invocation is one press.
        val snooze = {
            val p = AlertPresenter.currentPayload.value!!
            SnoozeAction2(true, PlatformHapticFeedback(View(context)), context, p, false, false, mutableIntStateOf(0), mutableStateOf(null), mutableStateOf(null))
        }
        Prefs.putString("snooze_mode", "never")
        val press = snooze()
        repeat(10) { press() }
        // In never mode, eleven presses only change the status line and do not pause.
        assertEquals("Told you.", press.snoozeStatusLine.value)
        assertEquals(false, Prefs.isPaused())
        Prefs.putString("snooze_mode", "real")
        // In real mode a single press pauses and closes the alert.
        snooze()()
        assertEquals(true, Prefs.isPaused())
        assertNull(AlertPresenter.currentPayload.value)
    }
}
