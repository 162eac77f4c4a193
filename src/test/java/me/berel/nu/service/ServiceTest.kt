/*
 * Tests NuForegroundService's ongoing notification and its watchdog. `press` fires a
 * notification's first action and lets the Looper run, which pauses the service from the
 * "watching" notification and resumes it from the paused one. The watchdog test checks that a
 * destroyed service is restarted, and that a health notification lists the missing permissions
 * until they are granted.
 */
package me.berel.nu.service

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.provider.Settings
import app.alert.AlertPresenter
import app.alert.AlertSound
import app.alert.NudgeNotifications
import app.messaging.Prefs
import me.berel.nu.detect.NuNotificationListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNotificationListenerService
import org.robolectric.shadows.ShadowSettings
import testutil.AppTest
import testutil.idle

class ServiceTest : AppTest() {
    private val nm get() = shadowOf(context.getSystemService(NotificationManager::class.java))
    /**
     * Reads the title from the notification's extras, the same way for foreground and posted
     * notifications.
     */
    private val Notification.title get() = extras.getString(Notification.EXTRA_TITLE)

    private fun press(n: Notification) {
        n.actions[0].actionIntent.send()
        idle()
    }

    @Test
    fun pauseAndResumeFromTheOngoingNotification() {
        Prefs.putString("spouse_name", "Dana")
        val service = Robolectric.buildService(NuForegroundService::class.java).create().startCommand(0, 1).get()
        val shown = shadowOf(service).lastForegroundNotification
        // The title is built from the "spouse_name" preference.
        assertEquals("nu_service" to "Watching for Dana", shown.channelId to shown.title)

        NudgeNotifications.notifyTest(context)
        assertTrue(AlertSound.isPlaying)
        // Pausing clears the current alert, stops its sound and writes "paused_until" about an
        // hour ahead; the check allows one second either way.
        press(shown)
        assertNull(AlertPresenter.currentPayload.value)
        assertFalse(AlertSound.isPlaying)
        assertEquals((System.currentTimeMillis() + 3_600_000).toDouble(), Prefs.getLong("paused_until").toDouble(), 1_000.0)
        // While paused, the service replaces its notification under the same ID.
        val paused = nm.getNotification(NuForegroundService.NOTIFICATION_ID)
        assertEquals("Nu? is paused", paused.title)
        NudgeNotifications.notifyTest(context)
        assertNull(AlertPresenter.currentPayload.value)

        press(paused)
        // Resuming resets "paused_until" to 0 and restores the watching title.
        assertEquals(0L, Prefs.getLong("paused_until"))
        assertEquals("Watching for Dana", nm.getNotification(NuForegroundService.NOTIFICATION_ID).title)
    }

    @Test
    fun watchdogRestartsTheServiceAndReportsFailingChecks() {
        Prefs.putBoolean("onboard_complete", true)
        idle(14 * 60_000)
        // Within the first 14 minutes nothing starts the service.
        assertNull(shadowOf(context).peekNextStartedService())
        Robolectric.buildService(NuForegroundService::class.java).create().startCommand(0, 1).destroy()
        assertFalse(NuForegroundService.running)
        // Once the service has been destroyed, one more minute brings the watchdog's start intent.
        idle(60_000)
        val intent = shadowOf(context).nextStartedService
        assertTrue(intent.getBooleanExtra("from_watchdog", false))
        val service = Robolectric.buildService(NuForegroundService::class.java, intent).create().startCommand(0, 2).get()
        assertTrue(NuForegroundService.running)
        assertEquals("Nu? is watching", shadowOf(service).lastForegroundNotification.title)
        // ID 1003 on "nu_health" lists every missing permission, comma-separated, in this order.
        val health = nm.getNotification(1003)
        assertEquals("nu_health", health.channelId)
        assertEquals("Notification access, Draw over other apps", health.extras.getString(Notification.EXTRA_TEXT))

        Settings.Secure.putString(context.contentResolver, "enabled_notification_listeners",
            ComponentName(context, NuNotificationListener::class.java).flattenToString())
        ShadowSettings.setCanDrawOverlays(true)
        // The listener's static flag says it is disconnected, so the next watchdog run must ask
        // for a rebind once.
        NuNotificationListener.connected = false
        idle(15 * 60_000)
        // With both permissions granted, the health notification is cancelled.
        assertNull(nm.getNotification(1003))
        assertEquals(1, ShadowNotificationListenerService.getRebindRequestCount())
    }
}
