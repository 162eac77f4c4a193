/*
 * Holds the abstract matches and produce pair that subclasses implement, plus shared static
 * helpers: the permission checks that BackgroundTasks reads, launchers for the settings screens
 * that fix each check, analytics hooks for the setup wizard, per-alert broadcast intents and a
 * composable privacy picker. The launchers all go through start, which reports failure instead of
 * throwing, so a missing settings screen can fall back to a broader one.
 */
package app.ui

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import analytics.Analytics
import app.alert.ChainedAction
import app.alert.SettingsHandler
import app.alert.WorkerSuspendLambda
import app.density.Sp
import app.functions2.FunctionWrapper
import app.messaging.Prefs
import app.messaging.PrivacyMode
import app.screens.SetupStep
import app.status.Check
import app.status.startWatchdogService
import app.util.AppUtils
import me.berel.nu.service.NotificationActionReceiver
import notification.model.NotificationListenerHelper

/**
 * Base of the modifier-local maps in app.functions2, and home of the app's small UI helpers.
 */
abstract class UiHelpers {
    abstract fun matches(key: FunctionWrapper): Boolean

    abstract fun produce(key: FunctionWrapper): Any?

    companion object {
        /** The watched person's photo, cached; cleared when the contact changes. */
        @JvmField
        var cachedBitmap: Bitmap? = null

        @JvmField
        var cachedUri: String? = null

        @JvmStatic
        fun packSpInt(value: Int): Long = value.sp

        // The float's raw IEEE bits fill the low 32 bits and unitType supplies the high bits. For
        // example, 1.0f has raw bits 0x3F800000, so with a unitType whose low half is zero the
        // result is unitType plus 0x3F800000.
        @JvmStatic
        fun packColor(unitType: Long, value: Float): Sp = Sp(unitType or (value.toRawBits().toLong() and 0xFFFFFFFFL))

        // compareValues orders null before any non-null value and treats two nulls as equal.
        @JvmStatic
        fun compareNullable(a: Comparable<*>?, b: Comparable<*>?): Int = compareValues(a, b)

        /** A broadcast to NotificationActionReceiver; each alert and action gets its own. */
        @JvmStatic
        fun buildAlertPendingIntent(context: Context, id: Long, action: String): PendingIntent =
            PendingIntent.getBroadcast(
                context, 31 * id.toInt() + action.hashCode(),
                Intent(context, NotificationActionReceiver::class.java).setAction(action).putExtra("alert_id", id),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )

        // The package: URI limits the settings screen to this app. NEW_TASK lets callers start it
        // from a non-activity context such as a worker.
        private fun packageIntent(context: Context, action: String) =
            Intent(action, Uri.parse("package:" + context.packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        private fun notificationAccessIntent() =
            Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Returns false instead of throwing when startActivity fails, for example when no activity
        // handles the action, so callers can choose a fallback.
        private fun start(context: Context, intent: Intent) = runCatching { context.startActivity(intent) }.isSuccess

        /** The permissions and exemptions the app needs, each with the screen that fixes it. */
        @JvmStatic
        fun buildPermissionChecks(context: Context): List<Check> {
            // Either service may be null. The null-safe calls below then count that check as not
            // granted, for full-screen intents only from API 34.
            val nm = context.getSystemService(NotificationManager::class.java)
            val pm = context.getSystemService(PowerManager::class.java)
            // Callers get the checks in this order. Full-screen intents count as granted below API
            // 34, where canUseFullScreenIntent does not exist. Only the first two checks pass true
            // in the fifth position.
            return listOf(
                Check(
                    "notification_access", "Notification access",
                    "Without it Nu? cannot see any message.",
                    NotificationListenerHelper.isListenerEnabled(context), true, notificationAccessIntent(),
                ),
                Check(
                    "overlay", "Draw over other apps",
                    "Alerts fall back to an ordinary notification you can scroll past.",
                    Settings.canDrawOverlays(context), true,
                    packageIntent(context, Settings.ACTION_MANAGE_OVERLAY_PERMISSION),
                ),
                Check(
                    "full_screen_intent", "Full screen notifications",
                    "Messages that arrive while the phone is asleep will not wake it.",
                    Build.VERSION.SDK_INT < 34 || nm?.canUseFullScreenIntent() == true, false,
                    packageIntent(context, Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT),
                ),
                Check(
                    "battery", "Battery exemption",
                    "Android may freeze Nu? overnight, so a late message arrives only when you unlock.",
                    pm?.isIgnoringBatteryOptimizations(context.packageName) == true, false,
                    packageIntent(context, Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS),
                ),
            )
        }

        @JvmStatic
        fun launchNotificationAccessSettings(context: Context) {
            start(context, notificationAccessIntent())
        }

        @JvmStatic
        fun launchOverlaySettings(context: Context) {
            start(context, packageIntent(context, Settings.ACTION_MANAGE_OVERLAY_PERMISSION))
        }

        @JvmStatic
        fun launchFullScreenIntentSettings(context: Context) {
            // The per-app full-screen screen exists only from API 34. When it cannot open, the
            // app's notification settings are shown instead.
            if (!start(context, packageIntent(context, Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT))) {
                AppUtils.openNotificationSettings(context)
            }
        }

        @JvmStatic
        fun launchBatteryExemption(context: Context) {
            // The lambda given to ChainedAction asks for this app's exemption. If that screen
            // cannot open, it falls back to the system's list of battery optimizations.
            ChainedAction({
                if (!start(context, packageIntent(context, Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS))) {
                    start(context, Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }, 2).invoke()
        }

        /** Hides the maker-specific battery hint from now on. */
        @JvmStatic
        fun dismissBatteryGuidance(context: Context) = Prefs.putBoolean("battery_guidance_dismissed", true)

        @JvmStatic
        fun onSetupStepShown(step: String) {
            // SetupStep.valueOf needs the exact enum constant name and throws
            // IllegalArgumentException for any other string; the same holds in onSetupStepSkipped.
            WorkerSuspendLambda(SetupStep.valueOf(step), null, 2).invokeSuspend(Unit)
        }

        @JvmStatic
        fun onSetupStepSkipped(step: String) = Analytics.track("onboard_step_skipped", "step" to SetupStep.valueOf(step).key)

        /** Records the finished wizard and starts watching. */
        @JvmStatic
        fun onSetupFinished(context: Context, elapsedMs: Long) {
            // Integer division truncates, so 90,500 ms is sent as 90 seconds.
            Analytics.track("onboard_complete", "duration_s" to elapsedMs / 1000)
            // Starts the service with fromWatchdog false, unlike BackgroundTasks, which passes its
            // own flag.
            startWatchdogService(context, false)
        }

        @JvmStatic
        fun onPermissionState(key: String, granted: Boolean) = Analytics.track("permission_state", "perm" to key, "granted" to granted)

        @JvmStatic
        fun onPermissionRequested(key: String) = Analytics.track("permission_requested", "perm" to key)

        /** The three privacy modes, each previewed with the person's name; a tap picks one. */
        @Composable
        fun PrivacyModePicker(name: String, mode: PrivacyMode, onSelect: (PrivacyMode) -> Unit) {
            Column {
                // Rows follow PrivacyMode.entries order. Both when expressions must cover every
                // entry, so a new mode needs a branch in each.
                for (m in PrivacyMode.entries) {
                    val sample = "On my way, want anything?"
                    val preview = when (m) {
                        PrivacyMode.SHOW -> "$name texted you: $sample"
                        // BLUR previews the sample after SettingsHandler(2) transforms it, so the
                        // picker shows that mode's actual output rather than a description.
                        PrivacyMode.BLUR -> "$name texted you: " + SettingsHandler(2)(sample)
                        PrivacyMode.NAME_ONLY -> "$name texted you"
                    }
                    AppUtils.SelectableItem(
                        when (m) {
                            PrivacyMode.SHOW -> "Show message"
                            PrivacyMode.BLUR -> "Blur until tapped"
                            PrivacyMode.NAME_ONLY -> "Name only"
                        },
                        preview, m == mode,
                    ) { onSelect(m) }
                    // The 6 dp gap follows every row, including the last one.
                    Spacer(Modifier.height(6.dp))
                }
            }
        }
    }
}
