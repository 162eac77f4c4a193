/*
 * Renders the alert screen for AlertActivity from AlertPresenter's current payload. Kind 0
 * observes payloadState and redraws on every change, finishing the activity once the payload
 * becomes null; any other kind wraps a kind-0 instance in ThemePreview.
 */
package app.alert

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import app.util.AppUtils
import ui.theme.AppTheme as ThemeDefaults
import me.berel.nu.alert.AlertActivity

class AlertScreenContent(
    private val activity: AlertActivity,
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // if null then finish
                val state = AlertPresenter.payloadState
                val currentState = state.collectAsState()
                val payload = currentState.value
                if (payload == null) {
                    activity.LaunchFinish()
                } else {
                    val payloadToShow = currentState.value!!
                    // The ActionFunction is remembered per activity, so recompositions caused by
                    // payload updates such as stacked messages reuse the same instance.
                    val onReplySenderFactory = remember(activity) { ActionFunction(0, activity) }
                    AppUtils.NotificationItem(payloadToShow, onReplySenderFactory)
                }
            }
            else -> {
                ThemeDefaults.ThemePreview(false) {
                    // This creates a NEW instance of the class with the same activity
                    AlertScreenContent(activity, 0)()
                }
            }
        }
    }
}
