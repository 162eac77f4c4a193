package app.profile

import app.messaging.MatchRule

/**
 * The one person the app watches for.
 */
data class SpouseProfile(
    val displayName: String,
    val contactUri: String?,
    val photoUri: String?,
    val numbers: List<String>,
    val aliases: List<String>,
    /** Per-app names, keyed by package, that the person has in that app. */
    val appOverrides: Map<String, String>,
    val matchMode: MatchRule,
    val alertOnGroups: Boolean,
    val alertOnMentions: Boolean,
    val myName: String,
    val enabled: Boolean = true,
) {
    /** A profile can match a message once it has a name, an alias or a number. */
    fun isValid(): Boolean = displayName.isNotBlank() || aliases.any { it.isNotBlank() } || numbers.isNotEmpty()
}
