package me.berel.nu.analytics

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import analytics.EventRow
import app.alert.WorkerSuspendLambda
import app.messaging.Prefs
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/** Uploads the queued analytics events in batches (the rules are WorkerSuspendLambda kind 1's). */
class UploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = WorkerSuspendLambda(this, null, 1).invokeSuspend(Unit) as Result

    /** The anonymous id and the events: names, times and their non-identifying values. */
    fun buildBody(events: List<EventRow>): String = JSONObject()
        .put("install_id", Prefs.getOrCreateInstallId())
        .put("events", JSONArray(events.map { JSONObject().put("name", it.name).put("ts", it.ts).put("params", JSONObject(it.params)) }))
        .toString()

    /** POSTs [body] to the stats endpoint and returns the HTTP status, or -1 when unreachable. */
    fun post(body: String): Int = runCatching {
        val connection = URL(Prefs.getString("analytics_url", ENDPOINT)).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 15_000
            connection.readTimeout = 30_000
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
            connection.responseCode
        } finally {
            connection.disconnect()
        }
    }.getOrDefault(-1)

    companion object {
        const val ENDPOINT = "https://project.example/app/events"
    }
}
