// Stand-in for compose-ui PlatformHapticFeedback: a long press is View.performHapticFeedback.
package androidx.compose.ui.platform

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

class PlatformHapticFeedback(private val view: View) : HapticFeedback {
    override fun performHapticFeedback(hapticFeedbackType: HapticFeedbackType) {
        if (hapticFeedbackType == HapticFeedbackType.LongPress) view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }
}
