/*
 * Decides how an incoming message is surfaced and keeps the single active alert in currentPayload.
 * showAlert applies the pause and quiet-hours holds, folds bursts into the alert already showing,
 * picks an overlay, full-screen or plain notification path, records analytics and starts a
 * two-minute auto-dismiss timer. postNotification builds the system notification for the
 * non-overlay paths and for overlay fallback, always under the same notification id, so a new one
 * replaces the old. recordDismiss and hideAlert tear everything down; overlay view state is only
 * touched on the main thread, so calls from other threads are posted to OverlayManager.handler.
 */
package app.alert

import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import java.util.Calendar
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import me.berel.nu.R
import me.berel.nu.alert.AlertActivity
import app.messaging.MessagingApps
import app.messaging.PrivacyMode
import app.messaging.Prefs
import app.messaging.TextUtils2
import analytics.Analytics
import app.ui.UiHelpers
import notification.model.IncomingMessage

object AlertPresenter {

    /**
     * Ids start at 1 and are handed out atomically, so concurrent showAlert calls never share one;
     * the id ties a payload to its PendingIntents and to the auto-dismiss check.
     */
    private val nextAlertId = AtomicLong(1L)
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * The pending auto-dismiss Runnable for the current alert, kept so a newer alert or hideAlert
     * can cancel it before it fires.
     */
    private var autoDismissJob: Runnable? = null

    /**
     * The one alert being shown, or null when none is; showAlert sets it, stacking replaces it
     * with a copy, and hideAlert clears it.
     */
    @JvmField
    val currentPayload = MutableStateFlow<AlertPayload?>(null)
    val payloadState: StateFlow<AlertPayload?> = currentPayload
    /**
     * Reset to 0 whenever an alert is shown or hidden.
     */
    val pendingCount = MutableStateFlow(0)

    // ----------------- Present ----------------- //

    fun privacyMode(context: Context): PrivacyMode {
        val base = PrivacyMode.fromKey(Prefs.getRawString("privacy_mode"))
        if (Prefs.getBoolean("privacy_strict_locked", false)) {
            val km = context.getSystemService(KeyguardManager::class.java)
            if (km != null && km.isKeyguardLocked) {
                val locked = PrivacyMode.fromKey(Prefs.getRawString("privacy_mode_locked"))
                // The locked-screen mode wins only if its ordinal is at least the base one; with
                // base ordinal 1 and locked ordinal 0 the base mode is kept.
                return if (locked.ordinal >= base.ordinal) locked else base
            }
        }
        return base
    }

    fun postNotification(context: Context, payload: AlertPayload) {
        val nm = context.getSystemService(NotificationManager::class.java) ?: return
        val msg = payload.message
        val id = payload.id
        val mode = privacyMode(context)
        // Title is the sender name, or "They" when absent, followed by the verb chosen in
        // showAlert.
        val sender = "${msg.senderName ?: "They"} ${payload.verb}"
        // Order matters: a missed call always reads "Missed call", NAME_ONLY hides the body
        // entirely, a real non-blank body is shown or swapped for the tap-to-reveal string under
        // BLUR, and placeholder or blank bodies get a generic line.
        val text = when {
            msg.isMissedCall -> "Missed call"
            mode == PrivacyMode.NAME_ONLY -> ""
            !msg.bodyIsPlaceholder && !msg.body.isNullOrBlank() ->
                if (mode == PrivacyMode.BLUR) context.getString(R.string.tap_to_reveal) else msg.body
            else -> "sent you a message"
        }

        // Tapping opens AlertActivity in a fresh task carrying the alert id; the same
        // PendingIntent doubles as the full-screen intent on the FSI path.
        val openIntent = Intent(context, AlertActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("alert_id", id)
        }
        // The request code is the alert id, so each alert gets its own PendingIntent instead of
        // rewriting another alert's extras.
        val contentPi = PendingIntent.getActivity(
            context, id.toInt(), openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = Notification.Builder(context, "nu_alert")
            .setSmallIcon(R.drawable.ic_stat_nu)
            .setContentTitle(sender)
            .setContentText(text)
            .setStyle(Notification.BigTextStyle().bigText(text))
            .setCategory(Notification.CATEGORY_MESSAGE)
            .setPriority(Notification.PRIORITY_MAX)
            .setAutoCancel(false)
            .setOngoing(false)
            .setVisibility(
                if (mode == PrivacyMode.SHOW) Notification.VISIBILITY_PUBLIC
                else Notification.VISIBILITY_PRIVATE
            )
            .setContentIntent(contentPi)
            .setDeleteIntent(UiHelpers.buildAlertPendingIntent(context, id, "me.berel.nu.DISMISS"))
        if (payload.path == AlertMode.FSI) {
            builder.setFullScreenIntent(contentPi, true)
        }

        val img = payload.avatar
        if (img != null) {
            // A bitmap the platform rejects just leaves the notification without a large icon.
            runCatching { builder.setLargeIcon(Icon.createWithBitmap(img)) }
        }

        // The Open action is offered only when the source message supplied an intent to open.
        if (payload.contentIntent != null) {
            val openIcon = Icon.createWithResource(context, R.drawable.ic_stat_nu)
            val openText = context.getString(R.string.action_open)
            val openPi = UiHelpers.buildAlertPendingIntent(context, id, "me.berel.nu.OPEN")
            builder.addAction(Notification.Action.Builder(openIcon, openText, openPi).build())
        }

        val dsIcon = Icon.createWithResource(context, R.drawable.ic_stat_nu)
        val dsText = context.getString(R.string.action_dismiss)
        val dsPi = UiHelpers.buildAlertPendingIntent(context, id, "me.berel.nu.DISMISS")
        builder.addAction(Notification.Action.Builder(dsIcon, dsText, dsPi).build())

        // A fixed id means at most one alert notification exists; each post replaces the last, and
        // hideAlert cancels this same id.
        val nId = 1002

        // A failed notify is not rethrown; it is only reported to analytics.
        val r = runCatching { nm.notify(nId, builder.build()) }
        if (r.isFailure) Analytics.trackPopupFailed("notify_threw")
    }

    fun showAlert(
        context: Context,
        msg: IncomingMessage,
        sender: String?,
        replyPending: PendingIntent?,
        sampleReply: Notification.Action?,
        senderAvatar: Bitmap?,
    ) {
        val text = msg.body
        val pkg = msg.pkg

        // The pause and quiet-hours checks run before stacking, so held messages neither show nor
        // join a popup already showing.
        if (Prefs.isPaused()) {
            Analytics.trackPopupFailed("held")
            return
        }
        if (Prefs.getBoolean("quiet_enabled", false)) {
            val now = Calendar.getInstance()
            val nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
            val start = Prefs.getInt("quiet_start", 1380)
            val end = Prefs.getInt("quiet_end", 420)
            // Times are minutes since midnight, and when start is after end the window wraps
            // midnight: with the defaults 1380 and 420, nowMinutes 30 fails start <= end but is
            // below 420, so the alert is held.
            val inQuiet = if (start <= end) nowMinutes in start until end else nowMinutes >= start || nowMinutes < end
            if (inQuiet) {
                Analytics.trackPopupFailed("held")
                return
            }
        }

        // A non-null sender argument is used as the verb directly; otherwise a missed call reads
        // "called you", and messages take a non-blank per-package override from prefs, then the
        // known verb for the package, then a generic phrase with the app label.
        val resolvedVerb = sender ?: run {
            if (msg.isMissedCall) "called you"
            else {
                val appName = msg.appLabel
                Prefs.getStringMap("verb_overrides")[pkg]?.takeIf { it.isNotBlank() }
                    ?: MessagingApps.packageVerbs[pkg] ?: "messaged you on $appName"
            }
        }

        val now = SystemClock.elapsedRealtime()
        val existingNow = currentPayload.value
        // Burst/stack: if another message arrives within 3s while a popup is showing,
        // fold the new message into the existing popup.
        if (existingNow != null && (now - existingNow.createdElapsed) < 3_000) {
            // The window is measured from createdElapsed, which copy keeps, so it counts from the
            // first message, not the latest; stacking also leaves the id and the auto-dismiss
            // timer unchanged.
            val updated = existingNow.copy(stacked = existingNow.stacked + msg)
            currentPayload.value = updated
            // stack_size counts the original message too: one folded message gives stacked.size 1
            // and reports 2.
            Analytics.track("popup_updated", "stack_size" to updated.stacked.size + 1)
            // OverlayManager state is written only on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) OverlayManager.overlayState.value = updated
            else OverlayManager.handler.post { OverlayManager.overlayState.value = updated }
            // Non-overlay paths repost under the same notification id so the notification reflects
            // the updated payload.
            if (updated.path != AlertMode.OVERLAY) postNotification(context, updated)
            return
        }

        // An older alert outside the burst window is torn down fully, including its sound and
        // notification, before the new one is built.
        if (existingNow != null) hideAlert(context)

        val pm = context.getSystemService(PowerManager::class.java)
        val km = context.getSystemService(KeyguardManager::class.java)
        val screenState = when {
            pm == null || !pm.isInteractive -> "off"
            km != null && km.isKeyguardLocked -> "locked"
            else -> "on"
        }
        val canDrawOverlay = Settings.canDrawOverlays(context)
        // Below API 34 full-screen intents are assumed allowed; on 34 and up NotificationManager
        // is asked, and any exception counts as not allowed.
        val canFsi = if (Build.VERSION.SDK_INT >= 34)
            runCatching { context.getSystemService(NotificationManager::class.java)?.canUseFullScreenIntent() == true }
                .getOrElse { false } else true
        // Off or locked screens prefer FSI; otherwise overlay, then FSI, then notification. A
        // screen that is on with no overlay permission on API 33 yields FSI, so NOTIFICATION is
        // only reached when canUseFullScreenIntent says no.
        val path = when {
            screenState != "on" && canFsi -> AlertMode.FSI
            canDrawOverlay -> AlertMode.OVERLAY
            canFsi -> AlertMode.FSI
            else -> AlertMode.NOTIFICATION
        }
        val id = nextAlertId.getAndIncrement()
        // Only the first free-form RemoteInput on the reply action is kept; null when there is
        // none.
        val remoteInput = sampleReply?.remoteInputs?.firstOrNull { it.allowFreeFormInput }
        val payload = AlertPayload(
            id = id, message = msg, verb = resolvedVerb, contentIntent = replyPending,
            replyAction = sampleReply, replyInput = remoteInput, avatar = senderAvatar, path = path,
        )
        currentPayload.value = payload
        pendingCount.value = 0

        Analytics.track(
            "popup_triggered",
            "app" to (if (pkg in MessagingApps.packageNames) pkg else "other"),
            "path" to path.label,
            "screen_state" to screenState,
            "body_len_bucket" to TextUtils2.bucketLength(text),
            "is_group" to msg.isGroup,
            "in_burst" to false,
            "has_emoji" to run {
                // Walks by code point so surrogate-pair emoji are tested whole; only code points
                // above 0x2000 that isEmojiCodePoint accepts count.
                if (text != null) {
                    var i = 0
                    while (i < text.length) {
                        val codePoint = text.codePointAt(i)
                        if (TextUtils2.isEmojiCodePoint(codePoint) && codePoint > 0x2000) return@run true
                        i += Character.charCount(codePoint)
                    }
                }
                false
            },
        )

        AlertSound.trigger(context, msg.senderName ?: "They", resolvedVerb, ActionFunction(1, payload))

        when (path) {
            AlertMode.OVERLAY -> {
                // Overlay permission is rechecked here; if it is gone, the notification fallback
                // runs at once.
                val shown = if (!Settings.canDrawOverlays(context)) false else {
                    var ok = true
                    // On the main thread the result is known immediately; off it, ok stays true
                    // because the posted block runs the same fallback itself on failure.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        ok = runCatching { OverlayManager.showOverlay(context.applicationContext, payload) }
                            .getOrElse { false }
                    } else {
                        // Shown later on the main thread, which falls back to a notification if that fails
                        OverlayManager.handler.post {
                            if (!runCatching { OverlayManager.showOverlay(context.applicationContext, payload) }.getOrElse { false }) {
                                Analytics.trackPopupFailed("overlay_failed")
                                // A NOTIFICATION-path copy is stored before posting so
                                // currentPayload matches what is on screen.
                                currentPayload.value = payload.copy(path = AlertMode.NOTIFICATION)
                                postNotification(context, currentPayload.value!!)
                            }
                        }
                    }
                    ok
                }
                if (!shown) {
                    Analytics.trackPopupFailed("overlay_failed")
                    currentPayload.value = payload.copy(path = AlertMode.NOTIFICATION)
                    postNotification(context, currentPayload.value!!)
                }
            }
            AlertMode.FSI, AlertMode.NOTIFICATION -> postNotification(context, payload)
        }

        // render_ms is the time since the payload was created, so it includes the overlay attempt
        // and any fallback; it is recorded even while an off-main overlay is still pending.
        Analytics.track("popup_shown", "render_ms" to payload.ageMillis(), "path" to path.label)

        // Any earlier timer is cancelled; the new one fires after 120 s and dismisses only if this
        // alert's id is still current, so an older timer never closes a later alert.
        autoDismissJob?.let { mainHandler.removeCallbacks(it) }
        val dismiss = Runnable {
            if (currentPayload.value?.id == payload.id) recordDismiss(Analytics.appContext, "auto")
        }
        mainHandler.postDelayed(dismiss, 120_000L)
        autoDismissJob = dismiss
    }

    /**
     * Passes a null sender, so the verb is always derived by the main showAlert.
     */
    fun showAlert(
        context: Context, msg: IncomingMessage, replyPendingIntent: PendingIntent? = null,
        replyAction: Notification.Action? = null, senderAvatar: Bitmap? = null,
    ) = showAlert(context, msg, null, replyPendingIntent, replyAction, senderAvatar)

    fun recordDismiss(context: Context, reason: String) {
        // Does nothing when no alert is current; only "user" and "auto" are tracked, and other
        // reasons just hide.
        val p = currentPayload.value ?: return
        when (reason) {
            "user" -> Analytics.track("dismiss_pressed", "reaction_ms" to p.ageMillis())
            "auto" -> Analytics.track("popup_auto_dismissed")
        }
        hideAlert(context)
    }


    /**
     * With no alert showing, this still stops sounds, cancels the notification and resets state.
     */
    fun hideAlert(context: Context) {
        autoDismissJob?.let { mainHandler.removeCallbacks(it) }
        autoDismissJob = null
        AlertSound.stopAll(context)
        // Overlay teardown touches the view only on the main thread; from other threads it is
        // posted to OverlayRemover().run().
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Teardown runs only if an overlay view exists; it releases the back callback, the
            // window view and the compose owner, and clears every OverlayManager reference along
            // with overlayState.
            val view = OverlayManager.overlayView
            if (view != null) {
                OverlayManager.unregisterBackCallback()
                runCatching { OverlayManager.windowManager?.removeViewImmediate(view) }
                OverlayManager.composeOwner?.destroy()
                OverlayManager.composeOwner = null
                OverlayManager.overlayView = null
                OverlayManager.windowManager = null
                OverlayManager.overlayState.value = null
            }
        } else {
            OverlayManager.handler.post { OverlayRemover().run() }
        }
        // Cancels the shared notification id whichever path the alert used; failures are ignored.
        runCatching {
            context.getSystemService(NotificationManager::class.java)?.cancel(1002)
        }
        // Once this is null, the pending auto-dismiss check no longer matches and
        // AlertScreenContent finishes its activity.
        currentPayload.value = null
        pendingCount.value = 0
    }
}
