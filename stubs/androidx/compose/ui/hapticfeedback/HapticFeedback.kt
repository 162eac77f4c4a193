// Stand-in for compose-ui HapticFeedback and HapticFeedbackType; the platform implementation is PlatformHapticFeedback.
package androidx.compose.ui.hapticfeedback

interface HapticFeedback {
    fun performHapticFeedback(hapticFeedbackType: HapticFeedbackType)
}

class HapticFeedbackType private constructor() {
    companion object {
        val LongPress = HapticFeedbackType()
    }
}
