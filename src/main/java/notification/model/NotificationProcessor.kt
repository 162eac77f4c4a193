/*
 * Turns each posted notification into an IncomingMessage and, if it survives filtering, hands it
 * to AlertPresenter when the stored profile matches. process first drops the app's own
 * notifications, group summaries and, by preference, low-importance ones. It then uses the deduper
 * twice: once to keep only the unseen lines of a messaging-style conversation, and once to reject
 * repeats of the whole message. Finally it gathers the open intent, a free-form reply action and
 * the avatar for deliver.
 */
package notification.model

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Person
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import java.security.MessageDigest

import app.alert.AlertPresenter
import app.messaging.MatchRule
import app.messaging.MessagingApps
import app.messaging.Prefs
import app.messaging.TextUtils2
import app.profile.SpouseProfile
import app.util.AppUtils
import me.berel.nu.detect.NuNotificationListener

class NotificationProcessor(
    private val listener: NuNotificationListener,
    private val deduper: NotificationDeduper
) {

    /** Reads a posted notification and raises an alert when it is from the watched person. */
    fun process(sbn: StatusBarNotification) {
        // Skips notifications this app posts itself, so its own alerts are not fed back in.
        if (sbn.packageName == listener.packageName) return
        val n = sbn.notification
        // A group summary restates its children, which arrive as separate notifications.
        if (n.flags and Notification.FLAG_GROUP_SUMMARY != 0) return
        if (Prefs.getBoolean("drop_low_importance", true)) {
            val ranking = NotificationListenerService.Ranking()
            // getRanking returns false when the key is unknown. In that case importance is not
            // checked and the notification is kept.
            val ranked = runCatching { listener.currentRanking?.getRanking(sbn.key, ranking) }.getOrNull() == true
            if (ranked && ranking.importance < NotificationManager.IMPORTANCE_DEFAULT) return
        }
        val extras = n.extras
        val title = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()
        val conversation = extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE)?.toString()
        val lines = readLines(extras)
        // When the system gives no key, a hash of the package, title, text and post second takes
        // its place.
        val key = sbn.key ?: fallbackKey(sbn.postTime, sbn.packageName, title, extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // A messaging-style notification repeats the whole conversation; only its new lines count.
        val fresh = if (lines.isEmpty()) null else deduper.recordAndFilter(lines.map { it.text }, key)
        // Every line was already seen under this key, so there is nothing new to handle.
        if (fresh != null && fresh.isEmpty()) return
        // Picks the newest unseen line, since lines are ordered oldest first. With no message
        // lines, fresh is null and any line would qualify, but the list is empty, so this is null.
        val last = lines.lastOrNull { fresh == null || it.text in fresh }
        // A conversation title alongside message lines is treated as a group even without the
        // explicit flag.
        val isGroup = extras.getBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION) || (last != null && conversation != null)
        val people = extras.getParcelableArrayList(Notification.EXTRA_PEOPLE_LIST, Person::class.java)
        val body = last?.text ?: extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()
        val msg = IncomingMessage(
            pkg = sbn.packageName,
            appLabel = MessagingApps.labelFor(listener, sbn.packageName),
            senderName = last?.sender ?: title,
            senderPhone = last?.uri ?: people?.firstOrNull()?.uri,
            conversationTitle = conversation,
            isGroup = isGroup,
            body = body,
            bodyIsPlaceholder = body != null && placeholder.matches(body.trim()),
            isMissedCall = n.category == Notification.CATEGORY_MISSED_CALL,
            postTime = sbn.postTime,
            notificationKey = sbn.key,
            source = MessageSource.NOTIFICATION,
        )
        // Rejects repeats of the same message in nearby time buckets, or, when a phone is known,
        // repeats from any app.
        if (!deduper.shouldPost(msg)) return
        // Takes the first action that accepts free-form text input, for use as the quick reply.
        val reply = n.actions?.firstOrNull { a -> a.remoteInputs?.any { it.allowFreeFormInput } == true }
        // Only a large icon that loads as a BitmapDrawable is used. Any other drawable, or a load
        // failure, gives no avatar.
        val avatar = runCatching { (n.getLargeIcon()?.loadDrawable(listener) as? BitmapDrawable)?.bitmap }.getOrNull()
        deliver(listener, msg, n.contentIntent, reply, avatar)
    }

    companion object {
        /** Texts an app shows instead of the message, such as "2 new messages". */
        private val placeholder = Regex("(?i)(\\d+ )?new messages?|checking for new messages|this message was deleted")

        /** The lines of a messaging-style notification, oldest first. */
        private fun readLines(extras: Bundle): List<MessageLine> =
            extras.getParcelableArray(Notification.EXTRA_MESSAGES, Bundle::class.java).orEmpty().mapNotNull { b ->
                val text = b.getCharSequence("text")?.toString() ?: return@mapNotNull null
                // The sender_person name is preferred, with the plain sender string as the
                // fallback. The uri comes only from the person.
                val person = b.getParcelable("sender_person", Person::class.java)
                MessageLine(b.getLong("time"), person?.name?.toString() ?: b.getCharSequence("sender")?.toString(), text, person?.uri)
            }

        /**
         * Whether [m] comes from the person in [p]: by name or alias (and the per-app name) under
         * the profile's match rule, or by phone number. In a group it counts only when they are
         * the sender, and only while group alerts are on or they @mention my name.
         */
        fun matches(p: SpouseProfile, m: IncomingMessage): Boolean {
            val sender = TextUtils2.normalizeForSearch(m.senderName)
            // Empty normalized names are dropped, because an empty string would satisfy startsWith
            // and contains for every sender.
            val names = (listOf(p.displayName) + p.aliases + listOfNotNull(p.appOverrides[m.pkg]))
                .map { TextUtils2.normalizeForSearch(it) }.filter { it.isNotEmpty() }
            val byName = sender.isNotEmpty() && names.any {
                when (p.matchMode) {
                    MatchRule.EXACT -> sender == it
                    MatchRule.STARTS_WITH -> sender.startsWith(it)
                    MatchRule.CONTAINS -> sender.contains(it)
                }
            }
            val tail = TextUtils2.lastNineDigits(m.senderPhone)
            // A phone match needs lastNineDigits to return a value for the sender and an equal
            // value for at least one stored number.
            val byPhone = tail != null && p.numbers.any { TextUtils2.lastNineDigits(it) == tail }
            if (!byName && !byPhone) return false
            // Direct messages from the person always alert. In a group they alert only when group
            // alerts are on or the body mentions myName.
            if (!m.isGroup || p.alertOnGroups) return true
            val me = TextUtils2.normalizeForSearch(p.myName)
            // Padding with spaces makes the name match only as a whole word, even at the start or
            // end of the body. Example: with myName normalized to sam, the body hey sam becomes "
            // hey sam ", which contains " sam "; a body with samuel does not match.
            return p.alertOnMentions && me.isNotEmpty() &&
                " ${TextUtils2.normalizeForSearch(m.body)} ".let { it.contains(" @$me ") || it.contains(" $me ") }
        }

        /** Raises the alert for [msg] when it matches the stored profile. */
        fun deliver(context: Context, msg: IncomingMessage, open: PendingIntent?, reply: Notification.Action?, avatar: Bitmap?) {
            // The profile is loaded on every delivery, so edits to it apply to the next message.
            if (matches(AppUtils.loadSpouseProfile(), msg)) AlertPresenter.showAlert(context, msg, open, reply, avatar)
        }


        fun fallbackKey(ts: Long, appPkg: String, from: String?, body: String): String {
            // Buckets by the second, so posts of the same text in the same second share a key. The
            // hash is cut to 20 hex digits.
            val coarse = ts / 1000
            val s = "$appPkg|${from ?: ""}|$body|$coarse"
            val md = MessageDigest.getInstance("SHA-256").digest(s.toByteArray())
            return md.joinToString("") { "%02x".format(it) }.take(20)
        }
    }
}
