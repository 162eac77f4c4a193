package analytics

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** One queued event; [params] is a JSON object of its values. */
data class EventRow(val id: Long, val name: String, val params: String, val ts: Long)

/**
 * The queue of analytics events waiting for upload, oldest first. It holds at most [CAPACITY]
 * events; inserting into a full queue drops the oldest ones.
 */
class EventDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "nu_events.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, params TEXT NOT NULL, ts INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /** Queues one event and returns how many old events were dropped to make room. */
    @Synchronized
    fun insert(name: String, params: String, ts: Long): Int {
        val db = writableDatabase
        db.insert("events", null, ContentValues().apply {
            put("name", name)
            put("params", params)
            put("ts", ts)
        })
        val excess = (queuedCount() - CAPACITY).toInt()
        if (excess > 0) {
            db.execSQL(
                "DELETE FROM events WHERE id IN (SELECT id FROM events ORDER BY id LIMIT ?)",
                arrayOf<Any>(excess),
            )
        }
        return maxOf(excess, 0)
    }

    fun fetchBatch(limit: Int): List<EventRow> =
        readableDatabase.rawQuery(
            "SELECT id, name, params, ts FROM events ORDER BY id LIMIT ?", arrayOf(limit.toString())
        ).use { c ->
            buildList { while (c.moveToNext()) add(EventRow(c.getLong(0), c.getString(1), c.getString(2), c.getLong(3))) }
        }

    @Synchronized
    fun delete(ids: List<Long>) {
        if (ids.isEmpty()) return
        writableDatabase.execSQL(
            "DELETE FROM events WHERE id IN (" + ids.joinToString(",") { "?" } + ")",
            ids.toTypedArray<Any>(),
        )
    }

    fun queuedCount(): Long = DatabaseUtils.queryNumEntries(readableDatabase, "events")

    @Synchronized
    fun clear() = writableDatabase.execSQL("DELETE FROM events")

    companion object {
        const val CAPACITY = 5000

        @Volatile
        private var instance: EventDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): EventDatabase =
            instance ?: synchronized(this) {
                instance ?: EventDatabase(context.applicationContext).also { instance = it }
            }
    }
}
