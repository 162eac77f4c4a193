/*
 * Shows the alert screen as a full activity that can appear over the lock screen and wake the
 * display. Back goes to a dismiss call instead of the default finish. Finishing is triggered from
 * composition through LaunchFinish, and its companion bridge lets code pass the composer and
 * change mask directly.
 */
package me.berel.nu.alert

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import analytics.Analytics
import app.alert.AlertPresenter
import app.alert.AlertScreenContent
import app.alert.SettingsHandler
import app.alert.WindowFlags
import app.alert.WorkerSuspendLambda
import kotlinx.coroutines.CoroutineScope

/** The alert over the lock screen, turning the screen on; it closes when the alert goes. */
class AlertActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 27 the WindowFlags helpers take the place of the window flags that the else
        // branch sets, which are deprecated there.
        if (Build.VERSION.SDK_INT >= 27) {
            WindowFlags.turnScreenOn(this)
            WindowFlags.showOverLockscreen(this)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
        // An enabled callback takes over back, so the system does not simply finish the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                SettingsHandler(0)(this)
            }
        })
        setContent { AlertScreenContent(this, 1)() }
    }

    /** Finishes the activity, from composition. */
    @Composable
    @Suppress("UNCHECKED_CAST")
    fun LaunchFinish() {
        // Keyed on the activity, the effect starts once when LaunchFinish enters composition and
        // is cancelled if it leaves.
        LaunchedEffect(this, WorkerSuspendLambda(this, null, 0) as suspend CoroutineScope.() -> Unit)
    }

    companion object {
        /** The restart form of [LaunchFinish]. */
        @JvmStatic
        fun launchFinishBridge(activity: AlertActivity, flags: Int, composer: Composer, changed: Int): Any? {
            val content: @Composable () -> Unit = { activity.LaunchFinish() }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, changed)
            return Unit
        }

        /** Back on the alert dismisses it, which closes the activity. */
        fun handleBack(callback: OnBackPressedCallback): Any? {
            // Relies on NuApp.onCreate having set Analytics.appContext. The "back" reason tells
            // this path apart from "user" and "removed".
            AlertPresenter.recordDismiss(Analytics.appContext, "back")
            return Unit
        }
    }
}
