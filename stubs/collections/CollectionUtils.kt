// Stand-in for kotlin.collections.joinToString in its compiled form with defaults (CollectionsKt.joinToString$default).
package collections

object CollectionUtils {
    fun joinToString(list: Iterable<*>, separator: CharSequence, prefix: CharSequence?, postfix: CharSequence?, truncated: CharSequence?, defaults: Int): String =
        list.joinToString(separator, prefix ?: "", postfix ?: "", truncated = truncated ?: "...")
}
