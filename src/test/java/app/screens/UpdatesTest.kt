package app.screens

import android.content.pm.PackageInstaller
import android.widget.ProgressBar
import app.messaging.Prefs
import me.berel.nu.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.NuServer
import testutil.all
import testutil.click
import testutil.idle
import testutil.root
import testutil.texts

@RunWith(RobolectricTestRunner::class)
class UpdatesTest {
    private val server = NuServer()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val finished = mutableListOf<Int>()

    @After
    fun stop() = server.close()

    /** Clicks [button], then runs the main Looper until the screen is no longer busy. */
    private fun press(button: String): List<String> {
        activity.root.click(button)
        val end = System.currentTimeMillis() + 10_000
        while (activity.root.all().any { it is ProgressBar }) {
            check(System.currentTimeMillis() < end) { "still busy: ${activity.root.texts()}" }
            Thread.sleep(20)
            idle()
        }
        return activity.root.texts().also { println(it) }
    }

    @Test
    fun checkDownloadVerifyInstall() {
        Prefs.putString("update_url", server.baseUrl)
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        activity.packageManager.packageInstaller.registerSessionCallback(object : PackageInstaller.SessionCallback() {
            override fun onCreated(id: Int) = Unit
            override fun onBadgingChanged(id: Int) = Unit
            override fun onActiveChanged(id: Int, active: Boolean) = Unit
            override fun onProgressChanged(id: Int, progress: Float) = Unit
            override fun onFinished(id: Int, success: Boolean) { finished += id }
        })
        activity.screen.value = Screen.UPDATE
        idle()
        val apk = "not really an apk".toByteArray()

        server.release = NuServer.Release("v9.0", 900, "Louder alerts.", apk, "0".repeat(64))
        assertTrue(press("Check for updates").containsAll(listOf("v9.0 is available.", "Louder alerts.")))
        assertTrue(press("Download and install").any { "did not match" in it })
        idle()
        assertEquals(emptyList<Int>(), finished)

        server.release = NuServer.Release("v9.0", 900, "Louder alerts.", apk)
        press("Check for updates")
        assertTrue("Installing\u2026" in press("Download and install"))
        idle()
        assertEquals(1, finished.size)
        assertTrue(Prefs.getLong("last_update_check") > 0)

        server.release = NuServer.Release("v0.1", 0, "", apk)
        assertTrue("No updates right now." in press("Check for updates"))
    }
}
