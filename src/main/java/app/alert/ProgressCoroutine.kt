package app.alert

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Fills the bar in twenty 100 ms steps while `enabled` is set; if it is
// still set at the end, triggers `controller` and calls `onFinished`.
class ProgressCoroutine(
    val controller: HapticFeedback,
    val onFinished: () -> Unit,
    val enabled: MutableState<Boolean>,
    val progress: MutableFloatState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the flag is off at the start, the bar resets to zero and nothing is triggered.
        if (!enabled.value) {
            progress.floatValue = 0f
            return
        }
        repeat(20) {
            delay(100L)
            // Here it runs from 0 to 19, giving 0.05, 0.10 … 1.0 over about two seconds.
            progress.floatValue = (it + 1) / 20f
        }
        // The flag is checked again at the end. Clearing it during the fill skips the trigger, yet
        // the bar still reaches 1.0.
        if (enabled.value) {
            controller.performHapticFeedback(HapticFeedbackType.LongPress)
            onFinished.invoke()
        }
    }
}
