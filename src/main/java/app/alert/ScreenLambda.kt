/*
 * Supplies the inner content of several buttons and cards as one composable function object:
 * `kind` picks the layout, and `first` and `second` carry the values that layout needs, cast back
 * to their types inside each branch. The receiver argument is never read. Some branches read Prefs
 * and the event database during composition, so what they show reflects those stores at each
 * recomposition. Click callbacks are wrapped in `remember`, so each is built once per call site
 * and reused, and only those keyed on the context or launcher are rebuilt when that key changes.
 */
package app.alert

import analytics.EventDatabase
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.AppUtils.Companion.SwitchRow as ControlToggle
import app.util.AppUtils.Companion.InfoRow as KeyValue
import app.util.AppUtils.Companion.Divider as SectionDivider
import app.alert.SettingsHandler as ToggleAction
import app.alert.StateSetter as StateAction
import app.messaging.Prefs
import app.status.Check
import app.status.Guidance
import theme.Palette

// Button and card contents. `kind` picks which one, `first` and `second`
// are the values that content captured.
class ScreenLambda(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : @Composable (Any?) -> Unit {

    /**
     * Each branch expects specific types in `first` and `second`, so pairing a `kind` with the
     * wrong values throws a ClassCastException during composition rather than drawing anything.
     */
    @Composable
    override fun invoke(receiver: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            // Content for a button that shows an icon and a label side by side: a 20 dp icon, an 8
            // dp gap, then the label in semibold.
            0 -> {
                val label = second as String
                val icon = first as ImageVector

                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    label,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            // Guidance card: headline, one bullet line per step, then a button whose action is
            // built from the context with code 1.
            1 -> {
                val step = first as Guidance
                val context = second as Context

                Text(
                    step.headline,
                    color = Palette.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.height(6.dp))
                step.steps.forEach { line ->
                    Text(
                        "\u2022 $line",
                        fontSize = 14.sp,
                        color = Palette.textSecondary,
                        lineHeight = 19.sp,
                    )
                }
                Spacer(Modifier.height(10.dp))
                // Keyed on the context, so a new context gives a new callback, while
                // recompositions with the same context reuse the old one.
                Button(
                    onClick = remember(context) { ContextAction(context, 1) },
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Palette.buttonColor,
                    ),
                ) {
                    Text("Open settings", fontWeight = FontWeight(600))
                }
            }
            // Lists only the failing checks that matter, then offers the caller's settings
            // callback.
            2 -> {
                val fails = first as List<Check>
                val openSettings = second as () -> Unit

                Text(
                    "Needs attention",
                    fontSize = 17.sp,
                    color = Palette.textPrimary,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.height(6.dp))
                // A check is listed only if it is both critical and not ok. For example, with
                // checks A (critical, ok), B (critical, failing) and C (not critical, failing),
                // only B appears. If nothing matches, the heading and button still show with no
                // bullets between them.
                fails.filter { it.critical && !it.ok }.forEach { check ->
                    Text(
                        "\u2022 ${check.label} \u2014 ${check.why}",
                        fontSize = 14.sp,
                        color = Palette.textSecondary,
                        lineHeight = 19.sp,
                    )
                }
                Spacer(Modifier.height(10.dp))
                Button(
                    onClick = openSettings,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Palette.accent,
                    ),
                ) { Text("Open app settings", fontWeight = FontWeight(600)) }
            }
            // Vendor-specific card: the vendor name from the guidance fills both the explanatory
            // sentence and the button label.
            3 -> {
                val guidance = first as Guidance
                val openAction = second as () -> Unit

                Text(
                    guidance.headline,
                    fontSize = 17.sp,
                    color = Palette.textPrimary,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    "${guidance.vendor} adds its own app killer on top of Android's. The standard exemption above is not enough on its own.",
                    fontSize = 14.sp,
                    color = Palette.textSecondary,
                    lineHeight = 19.sp,
                )
                Spacer(Modifier.height(10.dp))
                // Each step gets its own row so the accent-coloured bullet stays separate from the
                // step text, which keeps its own size and colour.
                guidance.steps.forEach { line ->
                    Row(Modifier.padding(vertical = 3.dp)) {
                        Text("\u2022  ", color = Palette.accent)
                        Text(line, fontSize = 14.sp, color = Palette.textPrimary, lineHeight = 19.sp)
                    }
                }
                Spacer(Modifier.height(10.dp))
                Button(
                    onClick = openAction,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Palette.buttonColor),
                ) {
                    Text("Open " + guidance.vendor + " settings \u2192",
                        fontWeight = FontWeight(600))
                }
            }
            // Label for a stepper's advance button, comparing the shown index with the last index
            // of `steps`. With three steps, lastIndex is 2, so index 2 reads "Done" and 0 or 1
            // read "Next". With an empty list, lastIndex is -1, so "Next" shows unless the index
            // is -1.
            4 -> {
                val steps = first as List<*>
                val shown = second as MutableIntState

                Text(
                    if (shown.intValue == steps.lastIndex) "Done" else "Next",
                    fontWeight = FontWeight.SemiBold,
                )
            }
            5 -> {
                val launcher = first

                // Only this toggle's callback depends on a captured value, so it alone is keyed on
                // `launcher`; the others are built once with a fixed code.
                ControlToggle(
                    "SMS backup path",
                    "A second route for plain texts, in case the SMS app's notification is muted.",
                    Prefs.getBoolean("sms_backup", false),
                    false,
                    remember(launcher) { BoundToggle(2, launcher) },
                )
                // The default passed here (true) is what shows when the preference has never been
                // written; the SMS backup toggle above defaults to false instead.
                ControlToggle(
                    "Ignore silent notifications",
                    "Skips channels the app itself marked as low priority.",
                    Prefs.getBoolean("drop_low_importance", true),
                    false,
                    remember { ToggleAction(22) },
                )
                ControlToggle(
                    "Close the popup if the message is read elsewhere",
                    "When the original notification is cleared on another device.",
                    Prefs.getBoolean("auto_dismiss_on_remove", true),
                    false,
                    remember { ToggleAction(23) },
                )

                SectionDivider()

                // Cast here rather than at the top of the branch, since only the phrases button
                // below uses it.
                val phrasesState = second as MutableState<*>
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text("Custom phrases",
                            fontSize = 16.sp, color = Palette.textPrimary)
                        Text("\"WhatsApped you\", \"Telegrammed you\" \u2014 edit per app.",
                            fontSize = 13.sp, color = Palette.textSecondary)
                    }
                    // The state is captured at first composition; later recompositions reuse that
                    // same action.
                    OutlinedButton(
                        onClick = remember { StateAction(phrasesState, 14) }) {
                        Text("Your phrases \u2192", fontSize = 14.sp, fontWeight = FontWeight(600))
                    }
                }
            }
            else -> {
                // Privacy and analytics section: explanation text, opt-out toggle, the anonymous
                // id and queue size, and two actions.
                val context = first as Context

                Text(
                    "One random id and a list of event names. Never message content, " +
                        "names, numbers, contacts or your IP address.",
                    fontSize = 14.sp,
                    color = Palette.textSecondary,
                    lineHeight = 19.sp,
                )
                Spacer(Modifier.height(8.dp))
                ControlToggle(
                    "Send anonymous stats",
                    null,
                    Prefs.getBoolean("analytics_enabled", true),
                    false,
                    remember { ToggleAction(24) },
                )
                // Shows at most the first 8 characters of the install id followed by an ellipsis;
                // a shorter id is shown whole, still with the ellipsis.
                KeyValue(
                    "Your anonymous id",
                    Prefs.getOrCreateInstallId().take(8) + "\u2026",
                )
                // The queued count is read from the database on every recomposition, not observed,
                // so it updates only when something else triggers a recomposition.
                KeyValue(
                    "Queued events",
                    EventDatabase.getInstance(context).queuedCount().toString(),
                )

                Spacer(Modifier.height(8.dp))

                // Like the phrases button, this callback captures the state once and carries code
                // 15 to the state setter.
                val resetState = second as MutableState<*>
                Row {
                    OutlinedButton(
                        onClick = remember { StateAction(resetState, 15) },
                    ) { Text("Reset id and forget queue", fontWeight = FontWeight(600)) }

                    OutlinedButton(
                        onClick = remember(context) { ContextAction(context, 14) },
                    ) { Text("Don't trust this? Check the diff yourself", fontWeight = FontWeight(600)) }
                }
            }
        }
    }
}
