// Stand-in for androidx.work ListenableWorker, CoroutineWorker and WorkerParameters (WorkManager): a worker that the WorkManager stand-in creates and runs.
package androidx.work

import android.content.Context
import kotlinx.coroutines.runBlocking

class WorkerParameters

abstract class ListenableWorker(val applicationContext: Context, params: WorkerParameters) {
    abstract fun startWork(): Result

    sealed class Result {
        object Success : Result()
        object Retry : Result()
        object Failure : Result()

        companion object {
            fun success(): Result = Success
            fun retry(): Result = Retry
            fun failure(): Result = Failure
        }
    }
}

abstract class CoroutineWorker(appContext: Context, params: WorkerParameters) : ListenableWorker(appContext, params) {
    abstract suspend fun doWork(): Result

    final override fun startWork() = runBlocking { doWork() }
}
