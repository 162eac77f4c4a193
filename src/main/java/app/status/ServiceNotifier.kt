/*
 * Builds the foreground service's ongoing notification and starts that service. The title and the
 * one action are chosen from the paused flag and the spouse name read from Prefs when the
 * notification is built, so it must be rebuilt for later changes to show. The action sends a pause
 * or resume broadcast to NotificationActionReceiver.
 */
package app.status

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import app.messaging.Prefs
import me.berel.nu.R
import me.berel.nu.service.NotificationActionReceiver
import me.berel.nu.service.NuForegroundService
import me.berel.nu.ui.MainActivity

/**
 * The ongoing notification the foreground service keeps alive. Its title and action reflect
 * whether the app is paused.
 */
fun buildForegroundNotification(context: Context): Notification {
  // Tapping the notification opens MainActivity; the fixed request code 0 with FLAG_UPDATE_CURRENT
  // makes each build reuse one PendingIntent.
  val open =
    PendingIntent.getActivity(
      context,
      0,
      Intent(context, MainActivity::class.java),
      PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )
  val paused = Prefs.isPaused()
  // Trimming means a name of only spaces counts as empty and gives the generic title.
  val spouse = Prefs.getString("spouse_name", "").trim()
  // The paused title wins even when a spouse name is set.
  val title =
    when {
      paused -> "Nu? is paused"
      spouse.isNotEmpty() -> context.getString(R.string.fgs_notification_title_named, spouse)
      else -> context.getString(R.string.fgs_notification_title)
    }
  // On Android 8 and later a notification is only shown if its channel, here "nu_service", already
  // exists.
  val builder =
    Notification.Builder(context, "nu_service")
      .setSmallIcon(R.drawable.ic_stat_nu)
      .setContentTitle(title)
      .setContentText(context.getString(R.string.fgs_notification_text))
      .setOngoing(true)
      .setShowWhen(false)
      .setCategory(Notification.CATEGORY_SERVICE)
      .setContentIntent(open)
  val actionLabel =
    if (paused) "Resume now" else context.getString(R.string.action_pause_1h)
  val actionIntent =
    if (paused) "me.example.nu.RESUME"
    else "me.example.nu.PAUSE_1H"
  // Using the action string's hash as the request code keeps the pause and resume PendingIntents
  // apart.
  builder.addAction(
    Notification.Action.Builder(
        Icon.createWithResource(context, R.drawable.ic_stat_nu),
        actionLabel,
        PendingIntent.getBroadcast(
          context,
          actionIntent.hashCode(),
          Intent(context, NotificationActionReceiver::class.java).setAction(actionIntent),
          PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        ),
      )
      .build()
  )
  return builder.build()
}

/**
 * Starts [NuForegroundService]; [fromWatchdog] is passed along as the "from_watchdog" extra.
 */
fun startWatchdogService(context: Context, fromWatchdog: Boolean) {
  val intent =
    Intent(context, NuForegroundService::class.java).putExtra("from_watchdog", fromWatchdog)
  // A failure to start the service is ignored.
  runCatching { context.startForegroundService(intent) }
}
