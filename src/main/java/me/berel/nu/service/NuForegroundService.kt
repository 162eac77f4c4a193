/*
 * Runs as a sticky foreground service whose ongoing notification shows whether watching is paused.
 * Every preference revision, and a main-thread timer set for the end of the pause, call
 * refreshIfPauseChanged, which rebuilds the notification only when the paused state flips. The
 * running flag tells other code whether the service is up.
 */
package me.berel.nu.service

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import analytics.Analytics
import app.messaging.Prefs
import app.status.buildForegroundNotification
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Keeps the app running in the foreground with the ongoing notification, rebuilt whenever the
 * pause state changes.
 */
class NuForegroundService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    private var paused = false
    private val watch = Runnable { refreshIfPauseChanged() }
    private val scope = MainScope()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        scope.launch { Prefs.revisions.collect { refreshIfPauseChanged() } }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Reset from prefs before the notification is built, so later refreshes compare against
        // what is actually shown.
        paused = Prefs.isPaused()
        startForeground(NOTIFICATION_ID, buildForegroundNotification(this))
        running = true
        if (intent?.getBooleanExtra("from_watchdog", false) == true) Analytics.track("service_restarted")
        scheduleUnpause()
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    override fun onDestroy() {
        running = false
        // The collector and any pending timer are both stopped, so neither touches the service
        // after destroy.
        scope.cancel()
        handler.removeCallbacks(watch)
        super.onDestroy()
    }

    private fun refreshIfPauseChanged() {
        if (Prefs.isPaused() != paused) {
            // Flipping keeps paused equal to the stored state, so the notification is rebuilt only
            // once per change.
            paused = !paused
            getSystemService(NotificationManager::class.java)?.notify(NOTIFICATION_ID, buildForegroundNotification(this))
        }
        scheduleUnpause()
    }

    /** Wakes up when the pause ends, to show that the app is watching again. */
    private fun scheduleUnpause() {
        handler.removeCallbacks(watch)
        // Waits until paused_until. A pause until now plus 3,600,000 ms fires in an hour; a time
        // already past gives a negative delay, which the handler runs at once.
        if (paused) handler.postDelayed(watch, Prefs.getLong("paused_until") - System.currentTimeMillis())
    }

    companion object {
        /**
         * Distinct from the health notification's 1003, so the two never replace each other.
         */
        const val NOTIFICATION_ID = 1001

        @Volatile
        var running = false
            private set
    }
}
