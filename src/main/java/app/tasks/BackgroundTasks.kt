/*
 * Runs one watchdog pass. It restarts the foreground service once onboarding is done, and asks the
 * system to rebind the notification listener when the listener is enabled but not connected. It
 * then shows or clears a health notification that lists the failing critical permission checks.
 */
package app.tasks

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.ListenableWorker
import app.messaging.Prefs
import app.status.startWatchdogService
import app.ui.UiHelpers
import me.berel.nu.R
import me.berel.nu.detect.NuNotificationListener
import me.berel.nu.ui.MainActivity
import notification.model.NotificationListenerHelper

/** The watchdog's work: keep the service and the listener alive, and say when a check fails. */
object BackgroundTasks {
    /**
     * Used both as the notification id and as the PendingIntent request code, so each pass
     * replaces or cancels the same notification.
     */
    const val HEALTH_NOTIFICATION_ID = 1003

    fun execute(context: Context, fromWatchdog: Boolean): ListenableWorker.Result {
        if (Prefs.getBoolean("onboard_complete", false)) startWatchdogService(context, fromWatchdog)
        if (NotificationListenerHelper.isListenerEnabled(context) && !NuNotificationListener.connected) {
            NotificationListenerHelper.requestRebind(context)
        }
        val nm = context.getSystemService(NotificationManager::class.java)
        val failing = UiHelpers.buildPermissionChecks(context).filter { it.critical && !it.ok }
        // With nothing failing, any warning left from an earlier pass is removed.
        if (failing.isEmpty()) {
            nm?.cancel(HEALTH_NOTIFICATION_ID)
        } else {
            val open = PendingIntent.getActivity(
                context, HEALTH_NOTIFICATION_ID, Intent(context, MainActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
            // joinToString separates labels with a comma and a space, for example "Notification
            // access, Draw over other apps".
            nm?.notify(
                HEALTH_NOTIFICATION_ID,
                Notification.Builder(context, "nu_health")
                    .setSmallIcon(R.drawable.ic_stat_nu)
                    .setContentTitle("Nu? needs attention")
                    .setContentText(failing.joinToString { it.label })
                    .setContentIntent(open)
                    .build(),
            )
        }
        // Returns success on every path, so WorkManager does not retry; the next periodic run
        // checks again.
        return ListenableWorker.Result.success()
    }
}
