/*
 * Walks a fresh install through the onboarding wizard by clicking labelled controls, as a user
 * would, and then checks what the wizard saved. Those results are the onboarding flag, the spouse
 * profile with its alias, the privacy mode and the switch to the home screen.
 */
package app.screens

import android.provider.Settings
import android.view.View
import android.widget.EditText
import app.messaging.Prefs
import app.util.AppUtils
import me.berel.nu.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testutil.AppTest
import testutil.click
import testutil.idle
import testutil.node
import testutil.root
import testutil.texts

class WizardTest : AppTest() {
    @Test
    fun aNewUserWalksTheWizardToHome() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val root = activity.root
        root.click("Continue")
        root.click("Grant")
        // "Grant" sends the user to the system's notification-listener settings.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        repeat(4) { root.click("Skip") }
        assertTrue("Who are we watching for?" in root.texts())
        // `node` finds the label, but the enabled state belongs to its clickable parent, which is
        // what gets checked.
        val next = root.node("Continue").parent as View
        assertFalse(next.isEnabled)

        (root.node("Name") as EditText).setText("Sam")
        // Continue is enabled only after the Looper has run past a second following the typing,
        // not right after `setText`.
        idle(1_100)
        assertTrue(next.isEnabled)
        (root.node("Add another name") as EditText).setText("Sammy")
        root.click("Add")
        idle()
        root.click("Continue")
        // Choosing "Blur until tapped" is stored as "blur" under "privacy_mode".
        root.click("Blur until tapped")
        root.click("Continue")
        root.click("Finish")

        assertTrue(Prefs.getBoolean("onboard_complete", false))
        val profile = AppUtils.loadSpouseProfile()
        assertEquals("Sam", profile.displayName)
        assertEquals(listOf("Sammy"), profile.aliases)
        assertEquals("blur", Prefs.getRawString("privacy_mode"))
        assertEquals(Screen.HOME, activity.screen.value)
        assertTrue("Watching for Sam" in root.texts())
    }
}
