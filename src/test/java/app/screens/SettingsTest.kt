/*
 * Walks one user through Settings from Home and checks that each control writes its preference and
 * that saved phrases reach a live alert. Permission prompts are answered by calling
 * onRequestPermissionsResult by hand, and idle runs between edits so pending work finishes before
 * the prefs are read.
 */
package app.screens

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import app.alert.AlertPresenter
import app.messaging.Prefs
import me.berel.nu.ui.MainActivity
import notification.model.IncomingMessage
import notification.model.MessageSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testutil.AppTest
import testutil.click
import testutil.idle
import testutil.node
import testutil.root

class SettingsTest : AppTest() {
    @Test
    fun aUserChangesSettings() {
        Prefs.putBoolean("onboard_complete", true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.root
        idle()
        root.click("Settings")

        // Turning on the SMS path asks for RECEIVE_SMS; once granted, sms_backup reads true.
        root.click("SMS backup path")
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECEIVE_SMS), asked.requestedPermissions.toList())
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(Prefs.getBoolean("sms_backup", false))

        root.click("Vibrate")
        // Vibrate starts on, so one tap stores false.
        assertFalse(Prefs.getBoolean("vibrate", true))
        root.click("Actually snooze")
        assertEquals("real", Prefs.getRawString("snooze_mode"))
        root.click("Name only")
        assertEquals("name_only", Prefs.getRawString("privacy_mode"))
        val nameOnlyRow = root.node("Name only").parent.parent as View
        // The chosen option's row gets a non-zero, so visible, background colour.
        assertNotEquals(0, (nameOnlyRow.background as GradientDrawable).color!!.defaultColor)

        // The phrases editor labels each field by package and default verb; edits are stored per
        // package name.
        root.click("Your phrases \u2192")
        (root.node("Whatsapp: WhatsApped you") as EditText).setText("pinged you")
        idle()
        (root.node("Securesms: Signaled you") as EditText).setText("signalled you")
        idle()
        assertEquals(mapOf("com.whatsapp" to "pinged you", "org.thoughtcrime.securesms" to "signalled you"), Prefs.getStringMap("verb_overrides"))
        AlertPresenter.showAlert(context, IncomingMessage("com.whatsapp", "WhatsApp", "Sam", null, null, false, "hi", false, false, 0L, null, MessageSource.NOTIFICATION))
        // The stored phrase becomes the verb of the next live alert from that package.
        assertEquals("pinged you", AlertPresenter.currentPayload.value!!.verb)

        val id = Prefs.getOrCreateInstallId()
        // Resetting goes through a confirm step before a new install id exists.
        root.click("Reset id and forget queue")
        root.click("New anonymous id")
        assertNotEquals(id, Prefs.getOrCreateInstallId())
    }
}
