package app.messaging

/**
 * How much of a message the alert shows, in order of strictness: a later entry hides more.
 */
enum class PrivacyMode(val key: String) {
    SHOW("show"),
    BLUR("blur"),
    NAME_ONLY("name_only");

    companion object {
        /** Unknown or missing keys give SHOW. */
        @JvmStatic
        fun fromKey(key: String?): PrivacyMode = entries.firstOrNull { it.key == key } ?: SHOW
    }
}
