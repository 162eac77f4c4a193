// Stand-ins for compose-ui HapticFeedback (a_2) and its platform implementation (b_2): a(0), a long press, is View.performHapticFeedback.
package e1

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.ui.hapticfeedback.HapticFeedback

typealias a_2 = HapticFeedback

class b_2(private val view: View) : HapticFeedback {
    fun a(type: Int) {
        if (type == 0) view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }
}
