package me.berel.nu.detect

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Telephony
import android.telephony.SmsMessage
import app.alert.SettingsHandler
import app.messaging.MessagingApps
import app.messaging.Prefs
import notification.model.IncomingMessage
import notification.model.MessageSource
import notification.model.NotificationProcessor

/**
 * The SMS backup path: while "sms_backup" is on, a plain SMS from the watched person raises the
 * alert even when the SMS app's own notification is muted.
 */
class SmsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Telephony.Sms.Intents.SMS_RECEIVED_ACTION || !Prefs.getBoolean("sms_backup", false)) return
        val parts = Telephony.Sms.Intents.getMessagesFromIntent(intent)?.filterNotNull().orEmpty()
        val first = parts.firstOrNull() ?: return
        val msg = IncomingMessage(
            pkg = "nu.sms",
            appLabel = MessagingApps.labelFor(context, "nu.sms"),
            senderName = null,
            senderPhone = first.displayOriginatingAddress?.let { "tel:$it" },
            conversationTitle = null,
            isGroup = false,
            body = parts.joinToString("") { SettingsHandler(7)(it) as String },
            bodyIsPlaceholder = false,
            isMissedCall = false,
            postTime = System.currentTimeMillis(),
            notificationKey = null,
            source = MessageSource.SMS,
        )
        // Open leads to the conversation with the sender in the phone's SMS app.
        val open = PendingIntent.getActivity(context, 0, Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + first.displayOriginatingAddress))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE)
        if (NuNotificationListener.deduper(context).shouldPost(msg)) NotificationProcessor.deliver(context, msg, open, null, null)
    }

    companion object {
        fun extractMessageText(sms: SmsMessage): String = sms.displayMessageBody ?: sms.messageBody ?: ""
    }
}
