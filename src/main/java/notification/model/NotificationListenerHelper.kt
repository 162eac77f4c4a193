/*
 * Checks whether the system has NuNotificationListener enabled, and asks the system to rebind it.
 */
package notification.model

import analytics.Analytics

import android.content.ComponentName
import android.content.Context
import android.provider.Settings
import android.service.notification.NotificationListenerService

import me.berel.nu.detect.NuNotificationListener

object NotificationListenerHelper {

    fun isListenerEnabled(context: Context): Boolean {
        val flat = Settings.Secure.getString(
            context.contentResolver,
            "enabled_notification_listeners"
        ) ?: return false
        val me = ComponentName(context, NuNotificationListener::class.java)
        // The setting holds a colon-separated list of flattened component names. An entry that
        // fails to parse counts as no match.
        return flat.split(":").any { runCatching { ComponentName.unflattenFromString(it) == me }.getOrDefault(false) }
    }

    fun requestRebind(context: Context) {
        // Failures are swallowed, and the event is tracked only when requestRebind returns
        // normally.
        runCatching {
            NotificationListenerService.requestRebind(
                ComponentName(context, NuNotificationListener::class.java)
            )
            Analytics.track("listener_rebind_requested")
        }
    }
}
