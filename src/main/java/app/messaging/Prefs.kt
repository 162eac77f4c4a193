/*
 * Wraps one private SharedPreferences file as a process-wide store with typed getters and setters,
 * including string lists and maps saved as JSON text. init must run before any other member,
 * because every accessor reads the lateinit sp field. Each put method saves asynchronously through
 * apply and then increments a revision counter, so collectors of revisions can react to any write.
 * getOrCreateInstallId writes without increasing the revision.
 */
package app.messaging

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow

object Prefs {
    private lateinit var sp: SharedPreferences
    @JvmStatic
    val preferences: SharedPreferences get() = sp
    private val _revisions = MutableStateFlow(0L)
    val revisions: MutableStateFlow<Long> get() = _revisions

    private fun bumpRevision() { _revisions.value = _revisions.value + 1L }

    fun init(ctx: Context) {
        // Repeated calls return early and keep the first file; the application context is used
        // instead of the caller's context.
        if (::sp.isInitialized) return
        sp = ctx.applicationContext.getSharedPreferences("nu_prefs", Context.MODE_PRIVATE)
    }

    fun getString(key: String, def: String): String = sp.getString(key, def) ?: def
    @JvmStatic
    fun putString(key: String, value: String?) { sp.edit().putString(key, value).apply(); bumpRevision() }

    @JvmStatic
    fun getBoolean(key: String, def: Boolean): Boolean = sp.getBoolean(key, def)
    fun putBoolean(key: String, value: Boolean) { sp.edit().putBoolean(key, value).apply(); bumpRevision() }

    fun getInt(key: String, def: Int): Int = sp.getInt(key, def)
    fun putInt(key: String, value: Int) { sp.edit().putInt(key, value).apply(); bumpRevision() }

    /**
     * A missing key reads as 0L, so isPaused stays false until a paused_until time later than the
     * current clock is stored.
     */
    fun getLong(key: String): Long = sp.getLong(key, 0L)
    @JvmStatic
    fun putLong(key: String, value: Long) { sp.edit().putLong(key, value).apply(); bumpRevision() }

    fun getRawString(key: String): String? = sp.getString(key, null)

    fun isPaused(): Boolean = System.currentTimeMillis() < getLong("paused_until")

    /**
     * Lists are stored as JSON array text; a missing key or text that fails to parse yields an
     * empty list.
     */
    fun getStringList(key: String): List<String> {
        val raw = sp.getString(key, null) ?: return emptyList()
        return runCatching {
            val arr = JSONArray(raw)
            (0 until arr.length()).mapNotNull { arr.optString(it, null) }
        }.getOrElse { emptyList() }
    }
    fun putStringList(list: List<String>, key: String) { sp.edit().putString(key, JSONArray(list).toString()).apply(); bumpRevision() }

    /**
     * Maps are stored as JSON object text; missing or malformed data yields an empty map.
     */
    fun getStringMap(key: String): Map<String, String> {
        val raw = sp.getString(key, null) ?: return emptyMap()
        return runCatching {
            val obj = JSONObject(raw)
            obj.keys().asSequence().associateWith { obj.optString(it, "") }
        }.getOrElse { emptyMap() }
    }
    fun putStringMap(key: String, map: Map<String, String>) {
        val obj = JSONObject()
        for ((k, v) in map) obj.put(k, v)
        sp.edit().putString(key, obj.toString()).apply(); bumpRevision()
    }

    /**
     * The first call generates and saves a random UUID; later calls return that saved value.
     */
    fun getOrCreateInstallId(): String {
        val existing = sp.getString("install_id", null)
        if (existing != null) return existing
        val id = UUID.randomUUID().toString()
        sp.edit().putString("install_id", id).apply()
        return id
    }
}
