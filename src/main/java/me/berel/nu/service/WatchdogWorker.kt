package me.berel.nu.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.alert.WorkerSuspendLambda

/** The periodic check that keeps the app alive (see app.tasks.BackgroundTasks). */
class WatchdogWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = WorkerSuspendLambda(applicationContext, null, 4).invokeSuspend(Unit) as Result
}
