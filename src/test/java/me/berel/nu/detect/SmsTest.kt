/*
 * Tests SmsReceiver with hand-built SMS PDUs. An SMS from the profile's number raises an alert
 * only while the "sms_backup" preference is on, and the parts of a multipart SMS are joined into
 * one body. The SMS app's own notification of the same text then adds no stacked alert, and
 * opening the alert leads to an `smsto:` conversation.
 */
package me.berel.nu.detect

import android.app.Notification
import android.app.Person
import android.content.Intent
import android.os.Process
import android.service.notification.StatusBarNotification
import android.provider.Telephony
import app.alert.AlertPresenter
import app.messaging.MatchRule
import app.messaging.Prefs
import app.profile.SpouseProfile
import app.util.AppUtils
import me.berel.nu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testutil.AppTest

class SmsTest : AppTest() {
    /** A 3GPP SMS-DELIVER PDU from [from] (international) carrying [text] as UCS-2. */
    private fun pdu(from: String, text: String): ByteArray {
        val digits = from.trimStart('+')
        // Writes the number in swapped-nibble BCD, padding an odd count with F. "+33612345678"
        // gives 11 digits, so "33612345678F" becomes 33 16 32 54 76 F8.
        val bcd = (if (digits.length % 2 == 1) digits + "F" else digits).chunked(2).joinToString("") { it.reversed() }
        val body = text.toByteArray(Charsets.UTF_16BE)
        // Follows the 3GPP SMS-DELIVER layout: no SMSC, first octet, address length in digits,
        // international type 91, digits, PID 00, DCS 08 (UCS-2), a fixed timestamp, then the
        // user-data length in bytes.
        val hex = "00" + "04" + "%02X".format(digits.length) + "91" + bcd + "00" + "08" + "62216121000000" +
            "%02X".format(body.size) + body.joinToString("") { "%02X".format(it) }
        return hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    }

    /**
     * Each part becomes its own PDU in the "pdus" extra, as in a multipart SMS delivery.
     */
    private fun receive(from: String, vararg parts: String) = SmsReceiver().onReceive(
        context,
        Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", parts.map { pdu(from, it) }.toTypedArray<Any>()).putExtra("format", "3gpp"),
    )

    @Test
    fun anSmsFromTheirNumberRaisesTheAlertWhileTheBackupPathIsOn() {
        // The profile keeps the number in spaced national form; the receiver must still match it
        // against the international sender.
        AppUtils.saveSpouseProfile(SpouseProfile("Sam", null, null, listOf("06 12 34 56 78"), listOf(), mapOf(), MatchRule.EXACT, true, false, ""))
        // The number matches, but with the SMS backup preference still off no alert is raised.
        receive("+33612345678", "Home soon")
        assertNull(AlertPresenter.currentPayload.value)

        Prefs.putBoolean("sms_backup", true)
        receive("+33699999999", "Hi")
        assertNull(AlertPresenter.currentPayload.value)
        // Starts early in a 10-second bucket, so the SMS app's notification below falls in the same one.
        while (System.currentTimeMillis() % 10_000 > 5_000) Thread.sleep(50)
        receive("+33612345678", "Home soon, ", "love")
        // The two parts arrive joined into one body.
        val payload = AlertPresenter.currentPayload.value!!
        assertEquals("texted you", payload.verb)
        assertEquals("Home soon, love", payload.message.body)

        // The SMS app's own notification of the same text, posted now, raises no second alert.
        val sms = Notification.MessagingStyle(Person.Builder().setName("Me").build())
            .addMessage("Home soon, love", 0L, Person.Builder().setName("Sam").setUri("tel:+33612345678").build())
        val n = Notification.Builder(context, "x").setSmallIcon(R.drawable.ic_stat_nu).setContentTitle("Sam").setStyle(sms).build()
        val listener = Robolectric.buildService(NuNotificationListener::class.java).create().get()
        // Posted under Google Messages' package with a `tel:` person URI, so it describes the same
        // text through the notification path.
        listener.onNotificationPosted(StatusBarNotification("com.google.android.apps.messaging", null, 1, null, 0, 0, n, Process.myUserHandle(), null, System.currentTimeMillis()))
        // An empty `stacked` list shows that the notification was absorbed rather than added to
        // the alert.
        assertEquals(listOf<Any>(), AlertPresenter.currentPayload.value!!.stacked)

        // Open leads to the conversation in the SMS app.
        AppUtils.openAppIntent(context, payload)
        assertEquals("smsto:+33612345678", shadowOf(context).nextStartedActivity.dataString)
    }
}
