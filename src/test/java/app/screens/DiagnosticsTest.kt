/*
 * Checks the health-check screen: each permission row shows its state and a Fix button that opens
 * the matching settings page, the shared report names every check, and a maker-specific autostart
 * hint appears. Every test runs with full-screen intents granted through the shadow declared here.
 */
package app.screens

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import app.messaging.Prefs
import me.berel.nu.detect.NuNotificationListener
import me.berel.nu.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNotificationManager
import org.robolectric.shadows.ShadowSettings
import testutil.AppTest
import testutil.click
import testutil.node
import testutil.root
import testutil.texts

/** Grants full-screen intents, which Robolectric's notification manager always refuses. */
@Implements(NotificationManager::class)
class FullScreenGranted : ShadowNotificationManager() {
    @Implementation
    protected fun canUseFullScreenIntent() = true
}

@Config(shadows = [FullScreenGranted::class])
class DiagnosticsTest : AppTest() {
    /**
     * Marks onboarding done so the activity opens on Home, then taps through to the health check.
     */
    private fun open(): View {
        Prefs.putBoolean("onboard_complete", true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.root.click("Run health check now")
        return activity.root
    }

    /**
     * The label's grandparent is the row that also holds its status and Fix button.
     */
    private fun row(root: View, label: String) = root.node(label).parent.parent as View

    @Test
    fun checksShowTheirStateAndFixesAndTheReportNamesThem() {
        var root = open()
        val overlay = row(root, "Draw over other apps")
        assertTrue("Fix" in overlay.texts())
        overlay.click("Fix")
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(context).nextStartedActivity.action)

        // Sharing opens a chooser; the report is the text of the send intent wrapped inside it.
        root.click("Share report")
        val send = shadowOf(context).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val report = send.getStringExtra(Intent.EXTRA_TEXT)!!
        for (label in listOf("Notification access", "Draw over other apps", "Full screen notifications", "Battery exemption")) assertTrue(label, label in report)
        // No 'Open settings' button is shown before the maker is set.
        assertFalse("Open settings" in root.texts())

        // Grants overlay, battery exemption and notification-listener access, the last by listing
        // the listener component in the secure setting, so all four checks pass.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(context.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true)
        Settings.Secure.putString(context.contentResolver, "enabled_notification_listeners", ComponentName(context, NuNotificationListener::class.java).flattenToString())
        ShadowBuild.setManufacturer("Xiaomi")
        root = open()
        assertEquals(4, root.texts().count { it == "OK" })
        assertFalse("Fix" in root.texts())
        // With the maker set to Xiaomi the autostart question appears.
        assertTrue("Autostart: turn it ON for Nu?" in root.texts())
    }
}
