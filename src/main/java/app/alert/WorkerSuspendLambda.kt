/*
 * Packs five coroutine bodies into one suspend lambda class, picked by kind and run against the
 * stored payload. invoke casts its arguments to a scope and a continuation, then create builds a
 * fresh instance with the same payload and kind, and that copy runs invokeSuspend. The bodies
 * finish an alert task, upload queued analytics events, log a setup step or a valid spouse
 * profile, or run background tasks. Kinds 0, 2 and 3 make invoke return Unit, while the upload and
 * background kinds return the body's own result.
 */
package app.alert

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.work.ListenableWorker
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.coroutine.LambdaImpl
import analytics.Analytics
import analytics.EventDatabase
import analytics.EventRow
import app.messaging.Prefs
import app.screens.SetupStep
import app.profile.SpouseProfile
import app.tasks.BackgroundTasks
import me.berel.nu.alert.AlertActivity
import me.berel.nu.analytics.UploadWorker

class WorkerSuspendLambda public constructor(val payload: Any?, completion: Continuation<Any?>?, val kind: Int) : LambdaImpl(2, completion), Function2<Any?, Any?, Any?> {

  /**
   * The value argument is ignored, and any kind above 3 is rebuilt as kind 4, which invokeSuspend
   * also treats as the Context case.
   */
  public override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
    var lambda: WorkerSuspendLambda

    when(kind) {
      0 -> {
        lambda = WorkerSuspendLambda(payload as AlertActivity, completion, 0)
      }
      1 -> {
        lambda = WorkerSuspendLambda(payload as UploadWorker, completion, 1)
      }
      2 -> {
        lambda = WorkerSuspendLambda(payload as SetupStep, completion, 2)
      }
      3 -> {
        lambda = WorkerSuspendLambda(payload as MutableState<Any?>, completion, 3)
      }
      else -> {
        lambda = WorkerSuspendLambda(payload as Context, completion, 4)
      }

    }

    return lambda
  }

  public override operator fun invoke(p1: Any?, p2: Any?): Any? {
    val scope = p1 as CoroutineScope
    val completion = p2 as Continuation<Any?>
    return when(kind) {
      0 -> {
        val lambda = create(scope, completion) as WorkerSuspendLambda
        lambda.invokeSuspend(Unit)
        Unit
      }
      1 -> {
        (create(scope, completion) as WorkerSuspendLambda).invokeSuspend(Unit)
      }
      2 -> {
        val lambda = create(scope, completion) as WorkerSuspendLambda
        lambda.invokeSuspend(Unit)
        Unit
      }
      3 -> {
        val lambda = create(scope, completion) as WorkerSuspendLambda
        lambda.invokeSuspend(Unit)
        Unit
      }
      else -> {
        (create(scope, completion) as WorkerSuspendLambda).invokeSuspend(Unit)
      }

    }
  }

  public override fun invokeSuspend(arg: Any?): Any? {
    when(kind) {
      0 -> {
        (payload as AlertActivity).finishAndRemoveTask()
        return Unit
      }
      1 -> {
        val worker = payload as UploadWorker
        // When analytics are disabled the loop is skipped and the run still reports success, so
        // the queue stays untouched.
        if (Prefs.getBoolean("analytics_enabled", true)) {
          val db: EventDatabase = EventDatabase.getInstance(worker.applicationContext)
          val dropped: Int = Prefs.getInt("analytics_dropped", 0)
          // The dropped count is logged and reset before uploading, so it is reported once.
          if (dropped > 0) {
            Prefs.putInt("analytics_dropped", 0)
            Analytics.track("analytics_queue_dropped", *arrayOf<Pair<String, Any>>(Pair("count", dropped)))
          }
          // Upload at most ten batches of 200 events per run.
          var i: Int = 0
          do {
            val batchNum: Int = i + 1
            // The cap is checked before fetching, so at most 10 posts of up to 200 events, or
            // 2,000 events, leave per run.
            if (i >= 10) {
              return ListenableWorker.Result.success()
            }
            val events: List<EventRow> = db.fetchBatch(200)
            if (events.isEmpty()) {
              return ListenableWorker.Result.success()
            }
            val body = worker.buildBody(events)
            val http: Int = worker.post(body)
            // Only a 2xx response deletes the batch, so events stay queued until the server
            // accepts them.
            if (200 <= http && http < 300) {
              db.delete(events.map { it.id })
              Prefs.putLong("last_upload_ok", System.currentTimeMillis())
              // A short batch means the queue is drained: with 450 events, batches of 200, 200 and
              // 50 are sent, and the third one ends the run.
              if (events.size < 200) {
                return ListenableWorker.Result.success()
              }
            } else if (http != 400 && http != 401 && http != 413) {
              Analytics.track("upload_fail", *arrayOf<Pair<String, Any>>(Pair("http_code", http)))
              return ListenableWorker.Result.retry()
            } else {
              // The server rejected the batch; drop it instead of retrying.
              Analytics.track("upload_fail", *arrayOf<Pair<String, Any>>(Pair("http_code", http)))
              db.delete(events.map { it.id })
              return ListenableWorker.Result.success()
            }
            i = batchNum
          } while (true)
        }
        return ListenableWorker.Result.success()
      }
      2 -> {
        Analytics.track("onboard_step_view", *arrayOf<Pair<String, Any>>(Pair("step", (payload as SetupStep).key)))
        return Unit
      }
      3 -> {
        val spouseState: State<Any?> = payload as MutableState<Any?>
        // Reports only a valid profile, sending counts and presence flags rather than the aliases
        // or numbers themselves.
        if ((spouseState.value as SpouseProfile).isValid()) {
          Analytics.track("spouse_configured", *arrayOf<Pair<String, Any>>(Pair("alias_count", (spouseState.value as SpouseProfile).aliases.size), Pair("has_contact", (spouseState.value as SpouseProfile).contactUri != null), Pair("has_numbers", (spouseState.value as SpouseProfile).numbers.isNotEmpty())))
        }
        return Unit
      }
      else -> {
        // Returns whatever the background task run produces, unchanged.
        return BackgroundTasks.execute(payload as Context, true)
      }

    }
  }

}
