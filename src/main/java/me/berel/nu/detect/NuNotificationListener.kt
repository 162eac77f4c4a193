package me.berel.nu.detect

import android.content.Context
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import app.alert.AlertPresenter
import app.messaging.Prefs
import notification.model.NotificationDeduper
import notification.model.NotificationProcessor

/** Hears every posted notification and hands it to [NotificationProcessor]. */
class NuNotificationListener : NotificationListenerService() {
    private val processor by lazy { NotificationProcessor(this, deduper(this)) }

    override fun onListenerConnected() {
        connected = true
    }

    override fun onListenerDisconnected() {
        connected = false
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) = processor.process(sbn)

    /** The popup closes when its notification is cleared, e.g. because it was read elsewhere. */
    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        if (Prefs.getBoolean("auto_dismiss_on_remove", true) &&
            AlertPresenter.currentPayload.value?.message?.notificationKey == sbn.key
        ) AlertPresenter.recordDismiss(this, "removed")
    }

    companion object {
        /** Whether the system has bound the listener. */
        @Volatile
        var connected = false

        private var deduper: NotificationDeduper? = null

        /** The one deduper, shared with the SMS path, so a message that comes both ways alerts once. */
        @Synchronized
        fun deduper(context: Context) = deduper ?: NotificationDeduper(context).also { deduper = it }
    }
}
