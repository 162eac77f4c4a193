/*
 * Holds one line of a messaging-style notification: its time, sender, text and the sender's
 * optional URI.
 */
package notification.model

data class MessageLine(
    val ts: Long,
    val sender: String?,
    val text: String,
    val uri: String?
) {
    /**
     * Hashes the same four fields that the generated equals compares, in a different order, so
     * equal lines still get equal hashes.
     */
    override fun hashCode(): Int {
        var result = sender?.hashCode() ?: 0
        result = 31 * result + text.hashCode()
        result = 31 * result + ts.hashCode()
        result = 31 * result + (uri?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Line(sender=$sender, text=$text, ts=$ts, uri=$uri)"
    }
}
