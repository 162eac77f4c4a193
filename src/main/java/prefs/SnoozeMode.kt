package prefs

/**
 * What the popup's Snooze button does, stored under "snooze_mode".
 */
enum class SnoozeMode(val key: String) {
    NEVER("never"),
    TROLL_THEN_ALLOW("troll_then_allow"),
    REAL("real");

    companion object {
        /** Unknown or missing keys give NEVER. */
        fun fromKey(key: String?): SnoozeMode = entries.firstOrNull { it.key == key } ?: NEVER
    }
}
