/*
 * Runs one update step as a suspend function on the caller's coroutine scope: kind 0 fetches the
 * newest release's JSON and stores it in the payload state, and kind 1 passes the payload to
 * UpdateDownloadJob and installs the file it returns. Network and disk work run on Dispatchers.IO,
 * while status and busy are written from the calling context. Installation goes through a
 * PackageInstaller session, and the session's result comes back as a broadcast to a receiver
 * registered for that session.
 */
package app.screens

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller
import androidx.compose.runtime.MutableState
import app.callbacks.UpdateDownloadJob
import app.messaging.Prefs
import app.status.UpdateInfo
import app.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import update.UpdateFailed
import update.UpdateReady
import java.net.URL
import kotlin.coroutines.Continuation

/**
 * Kind 0 asks the update source for its newest release; kind 1 downloads, verifies and installs
 * it. Either way busy ends false and status says what happened.
 */
class UpdateFlow(
    val context: Context,
    val payload: Any,
    val status: MutableState<String?>,
    val busy: MutableState<Boolean>,
    completion: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            if (kind == 0) {
                val info = withContext(Dispatchers.IO) { latest() }
                // The check time is stamped only after latest() returns, so a failed fetch leaves
                // the last successful check time in place.
                Prefs.putLong("last_update_check", System.currentTimeMillis())
                (payload as MutableState<UpdateInfo?>).value = info
            } else {
                // Under kind 1 the payload goes to the download job as it is. A result that is
                // neither UpdateReady nor UpdateFailed leaves status unchanged.
                when (val result = withContext(Dispatchers.IO) { UpdateDownloadJob(context, payload, 1).invoke(this) }) {
                    is UpdateReady -> {
                        withContext(Dispatchers.IO) { install(result) }
                        status.value = "Installing\u2026"
                    }
                    is UpdateFailed -> status.value = result.message
                }
            }
        } catch (e: Exception) {
            // Any exception ends here with one fixed message per kind, including malformed JSON or
            // a missing field in latest().
            status.value = if (kind == 0) "Could not reach the update source." else "The update could not be installed."
        } finally {
            busy.value = false
        }
    }

    /** The update source's latest.json: tag, code, notes, url and sha256 of the newest release. */
    private fun latest(): UpdateInfo {
        val json = JSONObject(URL(Prefs.getString("update_url", AppUtils.SOURCE_URL) + "/latest.json").readText())
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
        val code = json.getLong("code")
        // Newer means a strictly larger code: latest 42 against installed 41 gives available true,
        // and 41 against 41 gives false. Blank notes become null, and a missing sha256 becomes an
        // empty string.
        return UpdateInfo(
            code > installed, json.getString("tag"), json.optString("notes").ifBlank { null },
            code, json.getString("url"), json.optString("sha256"),
        )
    }

    /** Hands the APK to the system installer and starts the confirmation it hands back. */
    private fun install(ready: UpdateReady) {
        val app = context.applicationContext
        val installer = app.packageManager.packageInstaller
        val id = installer.createSession(PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL))
        // The action carries the session id, so session 7 listens for the package name plus
        // .UPDATE_STATUS_7 and each receiver hears only its own session.
        val action = "${app.packageName}.UPDATE_STATUS_$id"
        // The receiver is registered on the application context before commit, so the result
        // broadcast cannot arrive before anyone listens.
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                @Suppress("DEPRECATION")
                val confirm = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                // Only the pending-user-action status is acted on, by starting the system's
                // confirmation screen; other statuses are ignored. NEW_TASK is needed because an
                // application context has no task.
                if (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, 0) == PackageInstaller.STATUS_PENDING_USER_ACTION && confirm != null) {
                    app.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        }, IntentFilter(action), Context.RECEIVER_NOT_EXPORTED)
        installer.openSession(id).use { session ->
            session.openWrite("update.apk", 0, ready.file.length()).use { out -> ready.file.inputStream().use { it.copyTo(out) } }
            // FLAG_MUTABLE lets the installer add its status extras to this intent. Using the
            // session id as the request code keeps different sessions' intents apart.
            val done = PendingIntent.getBroadcast(
                app, id, Intent(action).setPackage(app.packageName),
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
            session.commit(done.intentSender)
        }
    }
}
