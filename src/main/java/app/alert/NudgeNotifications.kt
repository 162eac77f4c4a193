package app.alert

import android.content.Context
import app.messaging.MessagingApps
import app.util.AppUtils
import notification.model.IncomingMessage
import notification.model.MessageSource
import notification.model.NotificationProcessor

/** Sample alerts that show the user what a real one looks like. */
object NudgeNotifications {
    private fun sample(context: Context, pkg: String, source: MessageSource) = IncomingMessage(
        pkg = pkg,
        appLabel = MessagingApps.labelFor(context, pkg),
        senderName = AppUtils.loadSpouseProfile().displayName.ifBlank { "They" },
        senderPhone = null,
        conversationTitle = null,
        isGroup = false,
        body = "This is what it looks like when they message you.",
        bodyIsPlaceholder = false,
        isMissedCall = false,
        postTime = System.currentTimeMillis(),
        notificationKey = null,
        source = source,
    )

    /** A test popup from the stored person, with the real sound and buttons. */
    fun notifyTest(context: Context) = AlertPresenter.showAlert(context, sample(context, context.packageName, MessageSource.TEST))

    /** A WhatsApp message from the stored person, through the same matching a real one meets. */
    fun simulateWhatsApp(context: Context) =
        NotificationProcessor.deliver(context, sample(context, "com.whatsapp", MessageSource.NOTIFICATION), null, null, null)
}
