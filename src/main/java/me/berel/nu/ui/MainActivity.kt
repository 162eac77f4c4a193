package me.berel.nu.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.messaging.Prefs
import app.screens.MainScreen
import app.screens.Screen
import app.status.startWatchdogService
import ui.theme.AppTheme

/** Opens on the setup wizard until it is done, then on Home. */
class MainActivity : ComponentActivity() {
    val screen = mutableStateOf(if (Prefs.getBoolean("onboard_complete", false)) Screen.HOME else Screen.ONBOARDING)

    /** Counts returns to the screen, so checks are read again after a visit to Settings. */
    private val resumes = mutableIntStateOf(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (screen.value != Screen.ONBOARDING) startWatchdogService(this, false)
        setContent { AppTheme.ThemePreview(false) { MainScreen(screen, resumes.intValue, ::finish) } }
    }

    override fun onResume() {
        super.onResume()
        resumes.intValue++
    }
}
