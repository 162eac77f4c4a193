/*
 * Robolectric tests that drive the update screen against a local NuServer, whose `release` field
 * each test sets before pressing buttons. `press` clicks a labelled control and pumps the main
 * Looper until nothing on screen looks busy, then returns the visible texts for the assertions.
 * The outcome of an install is read from two places: broadcasts addressed to the app's own package
 * and files left under `filesDir/updates`. `openUpdates` runs before every test and writes the
 * server's URL into the "update_url" preference before the activity is built.
 */
package app.screens

import android.content.Intent
import android.content.pm.PackageInstaller
import android.widget.ProgressBar
import app.messaging.Prefs
import me.berel.nu.ui.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.NuServer
import testutil.AppTest
import testutil.all
import testutil.click
import testutil.idle
import testutil.root
import testutil.texts
import java.io.File

class UpdatesTest : AppTest() {
    private val server = NuServer()
    private lateinit var activity: MainActivity
    /**
     * Valid only once `openUpdates` has assigned `activity`, so it must not be read in field
     * initializers.
     */
    private val app get() = activity.application

    /** The installer's answers to committed sessions. */
    private fun statuses() = shadowOf(app).broadcastIntents.filter { it.`package` == app.packageName }

    /**
     * JUnit makes a new instance for each test, so each test gets its own server, and this closes
     * it afterwards.
     */
    @After
    fun stop() = server.close()

    /** Clicks [button], then runs the main Looper until the screen is no longer busy (no progress bar, no disabled button). */
    private fun press(button: String): List<String> {
        activity.root.click(button)
        val end = System.currentTimeMillis() + 10_000
        // "Busy" means a ProgressBar is in the tree or some clickable view is disabled. A screen
        // that keeps a disabled button for good will therefore spin until the 10-second limit.
        while (activity.root.all().any { it is ProgressBar || it.isClickable && !it.isEnabled }) {
            // Fails with IllegalStateException and lists the screen's texts when the screen stays
            // busy past the deadline.
            check(System.currentTimeMillis() < end) { "still busy: ${activity.root.texts()}" }
            // The sleep gives work on other threads, such as the HTTP call to the server, real
            // time to finish between Looper runs.
            Thread.sleep(20)
            idle()
        }
        return activity.root.texts()
    }

    /**
     * Arbitrary bytes; the tests only compare the staged file with them byte for byte.
     */
    private val apk = "not really an apk".toByteArray()
    /**
     * `listFiles()` gives null when the directory does not exist, so the `!!` throws there.
     */
    private val staged get() = File(app.filesDir, "updates").listFiles()!!.toList()

    @Before
    fun openUpdates() {
        Prefs.putString("update_url", server.baseUrl)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Sets the screen state directly, so onboarding is skipped.
        activity.screen.value = Screen.UPDATE
        idle()
    }

    @Test
    fun checkDownloadVerifyInstall() {
        val start = System.currentTimeMillis()
        // Without this permission the download button leads to the unknown-sources settings
        // instead, as `failuresSayWhyAndInstallNothing` shows.
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)

        // Given a fifth argument, the served checksum does not match the bytes. The app must
        // report "did not match" and must neither stage a file nor send a broadcast.
        server.release = NuServer.Release("v9.0", 900, "Louder alerts.", apk, "0".repeat(64))
        assertTrue(press("Check for updates").containsAll(listOf("v9.0 is available.", "Louder alerts.")))
        assertTrue(press("Download and install").any { "did not match" in it })
        assertEquals(0, statuses().size + staged.size)

        // Built without the checksum argument, this release passes verification, gets staged and
        // reaches the installer.
        server.release = NuServer.Release("v9.0", 900, "Louder alerts.", apk)
        press("Check for updates")
        assertTrue("Installing\u2026" in press("Download and install"))
        assertTrue(staged.single().readBytes().contentEquals(apk))
        // The system asks the user to confirm through an intent that the app must start.
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        // Resends the single broadcast to the app's package, with STATUS_PENDING_USER_ACTION and
        // the confirmation intent added, so the app's receiver is expected to start that intent.
        app.sendBroadcast(Intent(statuses().single()).putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION).putExtra(Intent.EXTRA_INTENT, confirm))
        idle()
        assertEquals(confirm.action, shadowOf(app).nextStartedActivity.action)
        // A successful check stores its time, which must be no earlier than the test's start.
        assertTrue(Prefs.getLong("last_update_check") >= start)

        // A release with version code 105 is not offered as an update.
        server.release = NuServer.Release("v1.0.5", 105, "", apk)
        assertTrue("No updates right now." in press("Check for updates"))
    }

    @Test
    fun failuresSayWhyAndInstallNothing() {
        // Before any release is set, a check reports that the source cannot be reached.
        assertTrue("Could not reach the update source." in press("Check for updates"))
        server.release = NuServer.Release("v9.0", 900, "", apk)
        press("Check for updates")
        // Uses `click` rather than `press`, because the app leaves for the system settings instead
        // of showing a busy state.
        activity.root.click("Download and install")
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadowOf(app).nextStartedActivity.action)

        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        // The release disappears between the check and the download, so the download fails and
        // nothing is staged or broadcast.
        server.release = null
        assertTrue("Download failed" in press("Download and install"))
        assertEquals(0, statuses().size + staged.size)
    }

    @Test
    fun settingsChecksInPlaceAndOffersTheRelease() {
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        server.release = NuServer.Release("v9.0", 900, "Louder alerts.", apk)
        activity.screen.value = Screen.SETTINGS
        idle()
        // Before any check, the settings screen shows "never" as the last check.
        assertTrue("never" in activity.root.texts())
        val offered = press("Check for updates")
        assertTrue("v9.0 is available." in offered && "never" !in offered)
        // "Not now" withdraws the offer from the screen.
        assertFalse("v9.0 is available." in press("Not now"))
        press("Check for updates")
        assertTrue("Installing\u2026" in press("Download and install"))
        assertTrue(staged.single().readBytes().contentEquals(apk))
        // Installing from settings leaves the user on the settings screen.
        assertEquals(Screen.SETTINGS, activity.screen.value)
    }
}
