package notification.model

import java.security.MessageDigest

import me.berel.nu.detect.NuNotificationListener

class NotificationProcessor(
    private val listener: NuNotificationListener,
    private val deduper: NotificationDeduper
) {

    companion object {
        /**
         * Buckets by second, so ts 12,345 gives 12. A null sender hashes as empty, and the first
         * 20 hex chars are kept.
         */
        fun fallbackKey(ts: Long, appPkg: String, from: String?, body: String): String {
            val coarse = ts / 1000
            val s = "$appPkg|${from ?: ""}|$body|$coarse"
            val md = MessageDigest.getInstance("SHA-256").digest(s.toByteArray())
            return md.joinToString("") { "%02x".format(it) }.take(20)
        }
    }
}
