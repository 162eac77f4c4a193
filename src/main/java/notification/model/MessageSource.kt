package notification.model

/** Where a message came from. */
enum class MessageSource { NOTIFICATION, SMS, TEST }

/** Access-ordered map of dedupe keys to the time they were stored. */
typealias LruMap<K, V> = java.util.LinkedHashMap<K, V>
