/*
 * Acts as a single-argument function whose behaviour is picked by kind, a number fixed at
 * construction. Some kinds compute a display value: a back action, accessibility semantics, a
 * masked string, a hex byte, SMS text or a check label. Most other kinds take a Boolean or
 * PrivacyMode, write it to a Prefs key and usually log it through Analytics. Side-effect kinds
 * return Unit, and the argument is cast without checks, so a wrong type for the kind throws.
 */
package app.alert

import android.telephony.SmsMessage
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import java.util.Arrays
import me.berel.nu.alert.AlertActivity
import me.berel.nu.detect.SmsReceiver
import androidx.activity.OnBackPressedCallback
import app.messaging.Prefs
import app.messaging.PrivacyMode
import app.status.Check
import analytics.Analytics

class SettingsHandler public constructor(val kind: Int) : (Any?) -> Any? {
  public override operator fun invoke(ctx: Any?): Any? {
    when (this.kind) {
      0 -> {
        return AlertActivity.Companion.handleBack(ctx as OnBackPressedCallback)
      }
      1 -> {
        val receiver: SemanticsPropertyReceiver = ctx as SemanticsPropertyReceiver
        receiver.contentDescription = "Dismiss. Hold for two seconds to force close."
      }
      2 -> {
        // The mask length follows the input but is clamped to 1..9, so "" gives one character,
        // "abc" gives three and a 20-character string gives nine.
        return "\u2593".repeat((ctx as String).length.coerceIn(1, 9))
      }
      3 -> {
        val receiver: SemanticsPropertyReceiver = ctx as SemanticsPropertyReceiver
        receiver.liveRegion = LiveRegionMode.Polite
      }
      4, 5, 6 -> {
        // Formats one byte as two lowercase hex digits, and Formatter treats a Byte as unsigned
        // here, so 10 gives "0a" and -1 gives "ff".
        return String.format("%02x", *Arrays.copyOf(arrayOf<Any?>(ctx as Byte), 1))
      }
      7 -> {
        return SmsReceiver.Companion.extractMessageText(ctx as SmsMessage)
      }
      8 -> {
        return (ctx as Check).label
      }
      9, 13 -> {
        val mode: PrivacyMode = ctx as PrivacyMode
        run {
          Prefs.putString("privacy_mode", mode.key)
          Analytics.trackSettingChanged(mode.key, "privacy_mode")
        }
      }
      10 -> {
        val locked: Boolean = ctx as Boolean
        run {
          Prefs.putBoolean("privacy_strict_locked", locked)
          Analytics.trackSettingChanged(locked, "privacy_strict_locked")
        }
      }
      11 -> {
        val enabled: Boolean = ctx as Boolean
        run {
          Prefs.putBoolean("quiet_enabled", enabled)
          Analytics.trackSettingChanged(enabled, "quiet_hours")
        }
      }
      12 -> {
        val granted: Boolean = ctx as Boolean
        if (granted) {
          Analytics.trackPermissionGranted("contacts")
        } else {
          // A denied grant is logged as a generic event because only grants have a dedicated
          // tracker.
          Analytics.track("permission_denied", *arrayOf<Pair<String, Any>>(Pair("perm", "contacts")))
        }
      }
      14 -> {
        val locked: Boolean = ctx as Boolean
        run {
          Prefs.putBoolean("privacy_strict_locked", locked)
          // Locking seeds privacy_mode_locked with "blur" only when no value is stored yet, so an
          // existing choice is kept; unlocking leaves it in place.
          if (locked && Prefs.getRawString("privacy_mode_locked") == null) {
            Prefs.putString("privacy_mode_locked", "blur")
          }
          Analytics.trackSettingChanged(locked, "privacy_strict_locked")
        }
      }
      15 -> {
        val enabled: Boolean = ctx as Boolean
        run {
          Prefs.putBoolean("sms_backup", enabled)
          // The backup toggle doubles as the SMS permission result for analytics.
          if (enabled) {
            Analytics.trackPermissionGranted("sms")
          } else {
            Analytics.track("permission_denied", *arrayOf<Pair<String, Any>>(Pair("perm", "sms")))
          }
        }
      }
      16 -> {
        val enabled: Boolean = ctx as Boolean
        run {
          Prefs.putBoolean("sound_enabled", enabled)
          Analytics.trackSettingChanged(enabled, "sound")
        }
      }
      17 -> {
        val enabled: Boolean = ctx as Boolean
        run {
          Prefs.putBoolean("vibrate", enabled)
          Analytics.trackSettingChanged(enabled, "vibrate")
        }
      }
      18 -> {
        val enabled: Boolean = ctx as Boolean
        run {
          Prefs.putBoolean("volume_ramp", enabled)
          Analytics.trackSettingChanged(enabled, "volume_ramp")
        }
      }
      19 -> {
        val enabled: Boolean = ctx as Boolean
        run {
          Prefs.putBoolean("alert_as_alarm", enabled)
          Analytics.trackSettingChanged(enabled, "alert_as_alarm")
        }
      }
      20 -> {
        val enabled: Boolean = ctx as Boolean
        run {
          Prefs.putBoolean("strobe", enabled)
          Analytics.trackSettingChanged(enabled, "strobe")
        }
      }
      21 -> {
        val enabled: Boolean = ctx as Boolean
        run {
          Prefs.putBoolean("tts", enabled)
          Analytics.trackSettingChanged(enabled, "tts")
        }
      }
      22 -> {
        // Kinds 22 to 24 write the preference without logging a setting change.
        Prefs.putBoolean("drop_low_importance", ctx as Boolean)
      }
      23 -> {
        Prefs.putBoolean("auto_dismiss_on_remove", ctx as Boolean)
      }
      24 -> {
        // The upload worker reads this key, treating it as true when it is unset.
        Prefs.putBoolean("analytics_enabled", ctx as Boolean)
      }
      else -> {
        // Any kind without its own branch falls back to the same byte-to-hex formatting as kinds 4
        // to 6.
        return String.format("%02x", *Arrays.copyOf(arrayOf<Any?>(ctx as Byte), 1))
      }
    }
    // Side-effect kinds and the semantics kinds 1 and 3 fall through to here.
    return Unit
  }
}
