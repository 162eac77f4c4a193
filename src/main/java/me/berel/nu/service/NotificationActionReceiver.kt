package me.berel.nu.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.alert.AlertPresenter
import app.alert.PanicPauseAction
import app.alert.SnoozeAction
import app.util.AppUtils

/**
 * The buttons of the alert notification and of the ongoing notification; the service rebuilds its
 * notification when the pause state changes.
 */
class NotificationActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val payload = AlertPresenter.currentPayload.value?.takeIf { it.id == intent.getLongExtra("alert_id", -1L) }
        when (intent.action) {
            "me.berel.nu.OPEN" -> payload?.let { AppUtils.openAppIntent(context, it) }
            "me.berel.nu.DISMISS" -> if (payload != null) AlertPresenter.recordDismiss(context, "user")
            "me.example.nu.PAUSE_1H" -> PanicPauseAction(context, true).invoke()
            "me.example.nu.RESUME" -> SnoozeAction(5).invoke()
        }
    }
}
