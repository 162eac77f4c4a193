/*
 * Follows a first launch through the setup wizard, then a later launch onto Home, where the
 * foreground service starts and pause, resume and navigation are checked. Onboarding state comes
 * from the onboard_complete pref, which MainActivity reads when it is created.
 */
package app.screens

import android.content.Intent
import app.messaging.Prefs
import me.berel.nu.service.NuForegroundService
import me.berel.nu.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.AppTest
import testutil.click
import testutil.idle
import testutil.root
import testutil.texts

class StartTest : AppTest() {
    /**
     * Builds and shows a fresh MainActivity and lets pending work run.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    @Test
    fun firstStartShowsTheWizardThenHomeNavigates() {
        assertTrue("Step 1 of 8" in start().root.texts())

        Prefs.putBoolean("onboard_complete", true)
        val home = start()
        // Once onboarding is done, opening the app starts NuForegroundService.
        val started: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(NuForegroundService::class.java.name, started.component?.className)
        assertTrue("Watching for them" in home.root.texts())
        // Paused from the ongoing notification, resumed from Home: the card follows both.
        val service = Robolectric.buildService(NuForegroundService::class.java).create().startCommand(0, 1).get()
        // The first action on the service's ongoing notification pauses alerts.
        shadowOf(service).lastForegroundNotification.actions[0].actionIntent.send()
        idle()
        assertTrue(home.root.texts().any { it.startsWith("Paused until ") })
        home.root.click("Resume now")
        assertTrue("Watching for them" in home.root.texts())

        home.root.click("Settings")
        assertEquals(Screen.SETTINGS, home.screen.value)
        assertTrue("PRIVACY" in home.root.texts())
        home.root.click("\u2190 Back")
        // Back returns to Home, where the health-check button opens Diagnostics.
        home.root.click("Run health check now")
        assertEquals(Screen.DIAGNOSTICS, home.screen.value)
        assertTrue("Diagnostics" in home.root.texts())
    }
}
