/*
 * Handles a press of the snooze button while an alert is shown; when `alertMode` is false it does
 * nothing. Each press vibrates, stops alert sounds, bumps both the local press counter and the
 * shared `AlertPresenter.pendingCount`, and reports analytics. Stored preferences decide whether
 * this press really pauses alerts. If it does not, a status message is chosen from the shared
 * count. Once the local counter reaches 7, the button is moved to a random offset unless
 * `appLaunch` or `stayStill` is set.
 */
package app.alert

import analytics.Analytics
import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.unit.IntOffset
import prefs.SnoozeMode
import app.messaging.Prefs
import kotlin.random.Random

class SnoozeAction2(
    val alertMode: Boolean,
    val haptic: HapticFeedback,
    val context: Context,
    val payload: AlertPayload,
    val appLaunch: Boolean,
    val stayStill: Boolean,
    val snoozePressCount: MutableIntState,
    val snoozeStatusLine: MutableState<Any?>,
    val offset: MutableState<Any?>
) : () -> Unit {

    override fun invoke() {
        if (alertMode) {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            snoozePressCount.intValue = snoozePressCount.intValue + 1
            AlertSound.stopAll(context)
            AlertPresenter.pendingCount.value = AlertPresenter.pendingCount.value + 1
            // Read after the increment, so the first press counts as 1.
            val count = AlertPresenter.pendingCount.value
            val reactionMs = payload.ageMillis()
            Analytics.track("snooze_pressed", "press_index" to count, "reaction_ms" to reactionMs)
            val mode = SnoozeMode.fromKey(Prefs.getRawString("snooze_mode"))
            val allowAfter = Prefs.getInt("snooze_allow_after", 5)
            val snoozeMinutes = Prefs.getInt("snooze_minutes", 5)
            // Mode 0 never snoozes, mode 1 only after enough presses, mode 2 always.
            val allowed = when (mode.ordinal) {
                0 -> false
                // With the default `allowAfter` of 5, presses 1 to 4 are refused and the fifth and
                // later ones are granted.
                1 -> count >= allowAfter
                2 -> true
                else -> throw NoWhenBranchMatchedException()
            }
            var status: String? = null
            if (allowed) {
                Analytics.track("snooze_actually_granted")
                // The `60000L` keeps the product in `Long`; the default of 5 minutes sets the
                // pause to now plus 300000 ms.
                Prefs.putLong("paused_until", snoozeMinutes * 60000L + System.currentTimeMillis())
                AlertPresenter.recordDismiss(context, "snoozed")
            } else {
                Analytics.track("snooze_gag_shown", "press_index" to count)
                val sender = payload.message.senderName ?: "them"
                // Counts of 10 and above get a fixed line, while counts 7 to 9 fall to the "…"
                // branch below.
                if (count >= 10) {
                    status = "Told you."
                } else {
                    // Whole seconds by integer division, so 4999 ms shows as 4.
                    val waited = payload.ageMillis() / 1000
                    status = when (count) {
                        1 -> "Never snooze on $sender!"
                        2 -> "Seriously. Never snooze on $sender."
                        3 -> "You've now pressed this 3 times. That's 3 seconds you could have spent replying."
                        4 -> "$sender has been waiting $waited seconds."
                        5 -> "This button does nothing. It has never done anything. It is decorative."
                        6 -> "Fine. Snoozing for… no. No, it isn't."
                        else -> "…"
                    }
                }
            }
            // A granted snooze leaves `status` null, which clears any earlier message.
            snoozeStatusLine.value = status
            // After enough presses the button jumps to a random spot.
            val packedPos = if (snoozePressCount.intValue >= 7 && !appLaunch && !stayStill) {
                // Upper bounds are exclusive, so x lies in -110..109 and y in -40..39; otherwise
                // the offset resets to zero.
                IntOffset(Random.nextInt(-110, 110), Random.nextInt(-40, 40))
            } else {
                IntOffset.Zero
            }
            offset.value = packedPos
        }
    }
}
