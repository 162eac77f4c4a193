package app.alert

import android.app.Notification
import android.app.PendingIntent
import android.app.RemoteInput
import android.graphics.Bitmap
import android.os.SystemClock
import notification.model.IncomingMessage

data class AlertPayload(
    @JvmField
    val id: Long,
    val message: IncomingMessage,
    val verb: String,
    // OPEN / contentIntent
    val contentIntent: PendingIntent?,
    // REPLY: an action that may carry a RemoteInput
    val replyAction: Notification.Action?,
    val replyInput: RemoteInput?,
    val avatar: Bitmap?,
    // Burst/stack: follow-up messages that arrive while this popup is showing, folded
    // into it instead of spawning separate popups. Empty means single message.
    val stacked: List<IncomingMessage> = emptyList(),
    val createdElapsed: Long = SystemClock.elapsedRealtime(),
    val createdWall: Long = System.currentTimeMillis(),
    val path: AlertMode = AlertMode.OVERLAY,
) {
    fun ageMillis(): Long = SystemClock.elapsedRealtime() - createdElapsed
}
