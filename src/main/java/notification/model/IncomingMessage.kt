/*
 * Holds one received message. NotificationProcessor fills it, and the deduper and matching read
 * it. The nullable fields cover notifications that leave those values out.
 */
package notification.model

data class IncomingMessage(
    val pkg: String,
    val appLabel: String,
    val senderName: String?,
    val senderPhone: String?,
    val conversationTitle: String?,
    val isGroup: Boolean,
    val body: String?,
    val bodyIsPlaceholder: Boolean,
    val isMissedCall: Boolean,
    val postTime: Long,
    val notificationKey: String?,
    val source: MessageSource
)
