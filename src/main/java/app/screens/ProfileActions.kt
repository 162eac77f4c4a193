package app.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import analytics.Analytics
import app.messaging.MatchRule
import app.messaging.Prefs
import app.messaging.PrivacyMode
import app.profile.SpouseProfile
import app.util.AppUtils

/** Picks [rule] as the profile's alias matching. */
class PendingReply(val profile: SpouseProfile, val kind: Int, val rule: MatchRule) : () -> Unit {
    override fun invoke() {
        AppUtils.saveSpouseProfile(profile.copy(matchMode = rule))
        Analytics.trackSettingChanged(rule.key, "match_mode")
    }
}

/** Kind 0 stores the group switch, 1 the mention switch, 2 my name for mentions. */
class StopAlertTask(val profile: SpouseProfile, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        AppUtils.saveSpouseProfile(
            when (kind) {
                0 -> profile.copy(alertOnGroups = value as Boolean)
                1 -> profile.copy(alertOnMentions = value as Boolean)
                else -> profile.copy(myName = value as String)
            }
        )
    }
}

/** Picks [mode] as the privacy mode while the phone is locked. */
class PreparedListener(val mode: PrivacyMode, val kind: Int) : () -> Unit {
    override fun invoke() {
        Prefs.putString("privacy_mode_locked", mode.key)
        Analytics.trackSettingChanged(mode.key, "privacy_mode_locked")
    }
}

object FieldLabels {
    val mentionNameLabel: @Composable () -> Unit = { Text("Your name, as they write it") }
}
