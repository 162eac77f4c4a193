/*
 * Suppresses repeated message alerts and saves its memory in shared preferences so it survives
 * restarts. shouldPost hashes a message into time-bucketed keys and refuses it when a matching key
 * was recorded within the last fifteen minutes. recordAndFilter keeps, for each notification key,
 * the texts already seen, so a re-posted conversation yields only its new lines. Both public
 * methods are synchronized, and each writes the whole state back after a change.
 */
package notification.model

import app.messaging.TextUtils2.extractPhoneUri
import app.messaging.TextUtils2.normalizeForSearch

import android.content.Context

import java.security.MessageDigest

import org.json.JSONArray
import org.json.JSONObject

class NotificationDeduper(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences("nu_dedupe", Context.MODE_PRIVATE)

    /**
     * Maps each hashed dedupe key to the millisecond time it was recorded. shouldPost drops
     * entries older than its TTL at the start of every call.
     */
    private val seen = LruMap<String, Long>(64, 0.75f, true)

    /**
     * Maps each notification key to the texts already seen under it, oldest first, capped at 40
     * per key.
     */
    private val perNotification = HashMap<String, LinkedHashSet<String>>()

    init {
        // Restore persisted state; a corrupt store is ignored
        runCatching {
            val seenJson = JSONObject(prefs.getString("seen", "{}") ?: "{}")
            val seenKeys = seenJson.keys()
            while (seenKeys.hasNext()) {
                val key = seenKeys.next()
                // optLong yields 0 for a value that is not a number, so such an entry is already
                // past the TTL and is removed on the next shouldPost.
                seen[key] = seenJson.optLong(key)
            }
            val perJson = JSONObject(prefs.getString("per_notif", "{}") ?: "{}")
            val perKeys = perJson.keys()
            while (perKeys.hasNext()) {
                val key = perKeys.next()
                val array = perJson.optJSONArray(key) ?: continue
                perNotification[key] = LinkedHashSet((0 until array.length()).map { array.optString(it) })
            }
        }
    }

    @Synchronized
    fun shouldPost(d: IncomingMessage): Boolean {
        // The TTL is 15 minutes, which is 900,000 ms. Expiry runs before any lookup so that stale
        // keys cannot block a new message.
        val keyTtlMs = 15 * 60 * 1000L
        val nowEarly = System.currentTimeMillis()
        val iterator = seen.iterator()
        while (iterator.hasNext()) {
            if (nowEarly - iterator.next().value > keyTtlMs) iterator.remove()
        }

        val phoneTail = extractPhoneUri(d.senderPhone)
        val keyA = dedupeKey(d)
        val now = System.currentTimeMillis()

        if (seen.containsKey(keyA)) {
            return false
        }

        // Same key in the previous 5-second bucket
        val coarseStr = listOf(
            d.pkg,
            d.conversationTitle.orEmpty(),
            phoneTail ?: normalizeForSearch(d.senderName),
            normalizeForSearch(d.body),
            (d.postTime / 5_000L - 1).toString()
        ).joinToString("|")
        // Example: a postTime of 12,345 puts keyA in bucket 2 and this key in bucket 1. A copy
        // posted just after a 5-second boundary therefore still hits the earlier message's keyA.
        // This key is only looked up and is never stored.
        val keyB = sha256Hex(coarseStr)
        if (seen.containsKey(keyB)) return false

        // App-independent key on body and phone in a 10-second bucket
        val contentStr = "any|" + normalizeForSearch(d.body) + "|" + (phoneTail ?: "") + "|" + (d.postTime / 10_000L).toString()
        val keyD = sha256Hex(contentStr)
        // Only messages that carry a phone use or record this key, so without a number the same
        // text from two apps is not merged.
        if (d.senderPhone != null && seen.containsKey(keyD)) return false

        seen[keyA] = now
        if (d.senderPhone != null) {
            seen[keyD] = now
        }
        persist()
        return true
    }

    @Synchronized
    fun recordAndFilter(messages: List<String>, notificationKey: String): Set<String> {
        // A new notification key gets an empty set on first use.
        val seen = perNotification.getOrPut(notificationKey) { LinkedHashSet() }
        val filtered = messages.filter { it !in seen }
        // toSet also collapses texts repeated within this one call.
        val newSeen = filtered.toSet()
        seen.addAll(newSeen)
        // Removes the oldest texts in insertion order until 40 remain.
        while (seen.size > 40) {
            val it = seen.iterator()
            it.next()
            it.remove()
        }
        // When more than 300 notifications are tracked, one whole entry is dropped: whichever key
        // the map yields first.
        if (perNotification.size > 300) {
            perNotification.remove(perNotification.keys.first())
        }
        persist()
        // The result is empty when every text was seen before, and the caller treats that as
        // nothing new.
        return newSeen
    }

    private fun persist() {
        // Any JSON or storage failure is swallowed. apply writes asynchronously.
        runCatching {
            val seenJson = JSONObject()
            for ((k, v) in seen) {
                seenJson.put(k, v)
            }
            val perJson = JSONObject()
            for ((k, set) in perNotification) {
                perJson.put(k, JSONArray(set.toList()))
            }
            prefs.edit()
                .putString("seen", seenJson.toString())
                .putString("per_notif", perJson.toString())
                .apply()
        }
    }

    companion object {

        /**
         * Uses the same fields as keyB in shouldPost, but with the current 5-second bucket. When a
         * phone tail exists it replaces the name, so the same number under a different display
         * name still gives the same key.
         */
        fun dedupeKey(d: IncomingMessage): String {
            val phoneTail = extractPhoneUri(d.senderPhone)
            val stableSender = phoneTail ?: normalizeForSearch(d.senderName)
            val bucket = d.postTime / 5_000L
            val base = listOf(
                d.pkg,
                d.conversationTitle.orEmpty(),
                stableSender,
                normalizeForSearch(d.body),
                bucket.toString()
            ).joinToString("|")
            return sha256Hex(base)
        }

        fun sha256Hex(strLiteral: String): String {
            val md = MessageDigest.getInstance("SHA-256")
            val bytes = md.digest(strLiteral.toByteArray())
            // Keeps the first 24 hex digits, which is 12 of the 32 digest bytes.
            return bytes.joinToString("") { "%02x".format(it) }.take(24)
        }
    }
}
