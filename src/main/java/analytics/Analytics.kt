package analytics

import android.content.Context
import app.messaging.Prefs
import org.json.JSONObject

/**
 * Anonymous usage events: a name and a few non-identifying values, queued in [EventDatabase]
 * while "analytics_enabled" is on and uploaded later by the upload worker.
 */
object Analytics {
    /** The application context, set when the app starts. */
    lateinit var appContext: Context

    @JvmStatic
    fun track(name: String, vararg params: Pair<String, Any>) {
        if (!Prefs.getBoolean("analytics_enabled", true)) return
        val json = JSONObject()
        for ((k, v) in params) json.put(k, v)
        val dropped = EventDatabase.getInstance(appContext).insert(name, json.toString(), System.currentTimeMillis())
        if (dropped > 0) Prefs.putInt("analytics_dropped", Prefs.getInt("analytics_dropped", 0) + dropped)
    }

    fun trackSettingChanged(value: Any, setting: String) = track("setting_changed", "setting" to setting, "value" to value)

    fun trackPermissionGranted(permission: String) = track("permission_granted", "perm" to permission)

    fun trackPopupFailed(reason: String) = track("popup_failed", "reason" to reason)
}
