// Stand-in for androidx.work WorkRequest, OneTimeWorkRequest and PeriodicWorkRequest (WorkManager): which worker to run, after what delay, how often.
package androidx.work

import java.util.concurrent.TimeUnit

abstract class WorkRequest(internal val workerClass: Class<out ListenableWorker>, internal val delayMillis: Long, internal val intervalMillis: Long)

class OneTimeWorkRequest private constructor(workerClass: Class<out ListenableWorker>, delayMillis: Long) : WorkRequest(workerClass, delayMillis, 0) {
    class Builder(private val workerClass: Class<out ListenableWorker>) {
        private var delayMillis = 0L

        fun setInitialDelay(duration: Long, timeUnit: TimeUnit) = apply { delayMillis = timeUnit.toMillis(duration) }

        fun build() = OneTimeWorkRequest(workerClass, delayMillis)
    }
}

class PeriodicWorkRequest private constructor(workerClass: Class<out ListenableWorker>, delayMillis: Long, intervalMillis: Long) : WorkRequest(workerClass, delayMillis, intervalMillis) {
    class Builder(private val workerClass: Class<out ListenableWorker>, repeatInterval: Long, repeatIntervalTimeUnit: TimeUnit) {
        /**
         * Intervals under 15 minutes are kept here, unlike WorkManager, which raises them to that
         * minimum.
         */
        private val intervalMillis = repeatIntervalTimeUnit.toMillis(repeatInterval)
        private var delayMillis = 0L

        fun setInitialDelay(duration: Long, timeUnit: TimeUnit) = apply { delayMillis = timeUnit.toMillis(duration) }

        fun build() = PeriodicWorkRequest(workerClass, delayMillis, intervalMillis)
    }
}
