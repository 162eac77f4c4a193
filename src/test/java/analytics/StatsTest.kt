/*
 * Drives analytics end to end against a local stub server: events queue only while analytics is
 * enabled, Settings shows the exact JSON body, and uploads go out in batches of 200 whose fate
 * follows the server's reply. Queue contents are read straight from the event database, and
 * uploads run either on the scheduler's clock or by calling the worker directly.
 */
package analytics

import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.messaging.Prefs
import app.screens.Screen
import me.berel.nu.analytics.UploadWorker
import me.berel.nu.ui.MainActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Robolectric
import server.NuServer
import testutil.AppTest
import testutil.click
import testutil.idle
import testutil.root
import testutil.texts

class StatsTest : AppTest() {
    private val server = NuServer()
    private val app get() = context
    private val db get() = EventDatabase.getInstance(app)

    @Before
    fun pointAtTheStub() {
        Prefs.putString("analytics_url", server.baseUrl + "/events")
        Prefs.putBoolean("analytics_enabled", true)
        Prefs.putInt("analytics_dropped", 0)
    }

    @After
    fun stop() = server.close()

    /**
     * Names of every queued event, oldest first, read from the database rather than through the
     * uploader.
     */
    private fun names() = db.fetchBatch(CAPACITY).map { it.name }
    /**
     * Event count of each body the stub received, in arrival order.
     */
    private fun sizes() = server.received.map { JSONObject(it).getJSONArray("events").length() }
    private fun upload() = UploadWorker(app, WorkerParameters()).startWork()

    @Test
    fun queuesWhileEnabledAndShowsWhatIsSent() {
        Analytics.trackSettingChanged(true, "sound")
        Analytics.trackPopupFailed("held")
        Prefs.putBoolean("analytics_enabled", false)
        Analytics.track("off")
        // With analytics off the run still succeeds but sends nothing and leaves the queue as it
        // was; the event tracked while off was never queued.
        assertEquals(Result.success(), upload())
        Prefs.putBoolean("analytics_enabled", true)
        assertEquals(listOf("setting_changed", "popup_failed"), names())
        assertEquals(0, server.received.size)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.screen.value = Screen.SETTINGS
        idle()
        activity.root.click("See exactly what's sent")
        val body = JSONObject(activity.root.texts().single { it.startsWith("{") })
        val id = Prefs.getOrCreateInstallId()
        assertEquals(setOf("install_id", "events"), body.keys().asSequence().toSet())
        assertEquals(id, body.getString("install_id"))
        assertEquals(listOf("setting_changed", "popup_failed"), List(2) { body.getJSONArray("events").getJSONObject(it).getString("name") })

        activity.root.click("Reset id and forget queue")
        activity.root.click("New anonymous id")
        assertEquals(emptyList<String>(), names())
        assertNotEquals(id, Prefs.getOrCreateInstallId())
    }

    @Test
    fun uploadFollowsTheAnswer() {
        repeat(450) { Analytics.track("e$it") }
        // Nothing goes out within 59 minutes of tracking, but by 61 minutes all 450 events have
        // gone as 200, 200 and 50.
        idle(59 * 60_000)
        assertEquals(emptyList<Int>(), sizes())
        idle(2 * 60_000)
        assertEquals(listOf(200, 200, 50), sizes())
        assertEquals(emptyList<String>(), names())

        repeat(250) { Analytics.track("e$it") }
        server.statsStatus = 500
        // A 500 keeps every event and asks for a retry; the failure itself is queued, giving 250 +
        // 1 = 251.
        assertEquals(Result.retry(), upload())
        assertEquals(251, names().size)
        server.statsStatus = 400
        assertEquals(Result.success(), upload())
        // A 400 drops the first batch of 200 and ends the run as a success, so e200 to e249 stay,
        // followed by one upload_fail event per failed attempt.
        assertEquals(List(50) { "e${200 + it}" } + List(2) { "upload_fail" }, names())
    }

    @Test
    fun fullQueueCountsDropsAndOneRunSendsTenBatches() {
        // Three events past capacity push out the oldest three, e0 to e2, and bring the drop
        // counter to 3.
        repeat(CAPACITY + 3) { Analytics.track("e$it") }
        assertEquals(3, Prefs.getInt("analytics_dropped", 0))
        assertEquals("e3", names().first())

        assertEquals(Result.success(), upload())
        assertEquals(List(10) { 200 }, sizes())
        assertEquals(3, JSONObject(db.fetchBatch(CAPACITY).last().params).getInt("count"))
        assertEquals(CAPACITY - 2000L, db.queuedCount())
    }

    private companion object {
        const val CAPACITY = EventDatabase.CAPACITY
    }
}
