package app.alert

import analytics.Analytics
import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import app.messaging.Prefs

/**
 * The SMS backup switch: turning it on asks for the SMS permission through [launcher], whose
 * answer SettingsHandler(15) stores; turning it off stores the choice at once.
 */
class BoundToggle(val kind: Int, val launcher: Any?) : (Boolean) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(enabled: Boolean) {
        if (enabled) (launcher as ActivityResultLauncher<String>).launch(Manifest.permission.RECEIVE_SMS)
        else {
            Prefs.putBoolean("sms_backup", false)
            Analytics.trackSettingChanged(false, "sms_backup")
        }
    }
}
