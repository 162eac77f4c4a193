/*
 * Sets up app-wide singletons when the process starts and schedules the two periodic workers.
 */
package me.berel.nu

import android.app.Application
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import analytics.Analytics
import app.messaging.Prefs
import app.util.AppUtils
import me.berel.nu.analytics.UploadWorker
import me.berel.nu.service.WatchdogWorker
import java.util.concurrent.TimeUnit

class NuApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Prefs is initialised first, before anything later in onCreate can use it.
        Prefs.init(this)
        Analytics.appContext = this
        AppUtils.createNotificationChannels(this)
        val work = WorkManager.getInstance(this)
        // KEEP leaves an already scheduled chain in place, so a new process start does not reset
        // its timer. Fifteen minutes is WorkManager's shortest periodic interval.
        work.enqueueUniquePeriodicWork(
            "watchdog", ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(WatchdogWorker::class.java, 15, TimeUnit.MINUTES).setInitialDelay(15, TimeUnit.MINUTES).build(),
        )
        // Events are uploaded every six hours, with the first run an hour after scheduling.
        work.enqueueUniquePeriodicWork(
            "upload", ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(UploadWorker::class.java, 6, TimeUnit.HOURS).setInitialDelay(1, TimeUnit.HOURS).build(),
        )
    }
}
