// Stand-in for androidx.work.WorkManager and ExistingPeriodicWorkPolicy (WorkManager): runs enqueued workers on the main Looper, after their delay, every period and after a doubling retry backoff.
package androidx.work

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

enum class ExistingPeriodicWorkPolicy { KEEP, UPDATE }

/**
 * Workers run on the main thread here, and nothing is kept when the process dies, unlike
 * WorkManager, which uses a background executor and persists its queue.
 */
class WorkManager private constructor(private val context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private val unique = HashMap<String, Run>()

    private inner class Run(var request: WorkRequest, val name: String?) : Runnable {
        var backoff = 30_000L

        override fun run() {
            val result = try {
                request.workerClass.getConstructor(Context::class.java, WorkerParameters::class.java)
                    .newInstance(context, WorkerParameters()).startWork()
            } catch (e: Exception) {
                Log.e("WorkManager", "Worker ${request.workerClass.name} failed", e)
                ListenableWorker.Result.failure()
            }
            if (name != null && unique[name] !== this) return
            if (result is ListenableWorker.Result.Retry) {
                // The backoff doubles without limit here, while WorkManager caps it at five hours.
                handler.postDelayed(this, backoff)
                backoff *= 2
            } else {
                backoff = 30_000L
                if (request.intervalMillis > 0) handler.postDelayed(this, request.intervalMillis)
            }
        }
    }

    fun enqueue(request: WorkRequest) {
        handler.postDelayed(Run(request, null), request.delayMillis)
    }

    fun enqueueUniquePeriodicWork(name: String, policy: ExistingPeriodicWorkPolicy, request: PeriodicWorkRequest) {
        val run = unique[name]
        if (run == null) {
            handler.postDelayed(Run(request, name).also { unique[name] = it }, request.delayMillis)
        } else if (policy == ExistingPeriodicWorkPolicy.UPDATE) {
            run.request = request
        }
    }

    fun cancelUniqueWork(name: String) {
        unique.remove(name)?.let { handler.removeCallbacks(it) }
    }

    companion object {
        private var instance: WorkManager? = null

        fun getInstance(context: Context): WorkManager {
            val app = context.applicationContext
            return instance?.takeIf { it.context === app } ?: WorkManager(app).also { instance = it }
        }
    }
}
