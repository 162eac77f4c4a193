package app.messaging

/**
 * How a sender's name is compared with the watched person's name and aliases, stored under
 * "match_mode".
 */
enum class MatchRule(val key: String) {
    EXACT("exact"),
    STARTS_WITH("starts_with"),
    CONTAINS("contains"),
}
