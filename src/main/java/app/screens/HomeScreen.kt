/*
 * Builds the home screen from stored preferences and the permission checks: a status card showing
 * either the pause end time with a resume button or who is being watched, a warning card listing
 * only critical failing checks, test-alert buttons and links to the health check and updates.
 * Checks are recomputed only when resumes changes, while the status card reads preferences
 * directly and calls ObservePrefs itself.
 */
package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.alert.NudgeNotifications
import app.alert.SnoozeAction
import app.alert.StateSetter
import app.messaging.Prefs
import app.ui.UiHelpers
import app.util.AppUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ui.theme.ThemeDefaults
import app.alert.ScreenLambda as CardContent

/** Whether the app is watching, what needs fixing, and the ways to everything else. */
@Composable
fun HomeScreen(screen: MutableState<Screen>, resumes: Int) {
    val context = LocalContext.current
    AppUtils.ObservePrefs()
    // Not rebuilt on other recompositions; only a new resumes value refreshes the list.
    val checks = remember(resumes) { UiHelpers.buildPermissionChecks(context) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Nu?", Modifier.weight(1f), color = ThemeDefaults.accent, fontSize = 32.sp, fontWeight = FontWeight.Bold)
            TextButton(onClick = StateSetter(screen, 8)::invoke) { ScreenLambda.settingsTextButton(this, currentComposer, 0) }
        }
        Spacer(Modifier.height(12.dp))
        AppUtils.SurfaceCard {
            AppUtils.ObservePrefs()
            if (Prefs.isPaused()) {
                // Only hours and minutes in the device locale: a pause ending at 18:30 the next
                // day still reads as 18:30 with no date.
                val until = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(Prefs.getLong("paused_until")))
                Text("Paused until $until", color = ThemeDefaults.onSurface, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(12.dp))
                Button(onClick = SnoozeAction(5)::invoke, colors = ButtonDefaults.buttonColors(containerColor = ThemeDefaults.accent)) {
                    ScreenLambda.resumeNowButton(this, currentComposer, 0)
                }
            } else {
                // A blank stored name shows as "Watching for them".
                val name = AppUtils.loadSpouseProfile().displayName.ifBlank { "them" }
                Text("Watching for $name", color = ThemeDefaults.onSurface, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(8.dp))
                AppUtils.StatusChip("On", true)
            }
        }
        // A check shows here only if it is both critical and not ok; non-critical failures never
        // raise this card.
        val failing = checks.filter { it.critical && !it.ok }
        if (failing.isNotEmpty()) {
            Spacer(Modifier.height(16.dp))
            AppUtils.SurfaceCard {
                // The settings-opening lambda is remembered per context so the card keeps one
                // instance across recompositions.
                CardContent(failing, 2, remember(context) { { AppUtils.openAppSettings(context) } })(this)
                Row {
                    // Goes through StateSetter with kind 9, the same as the health check link
                    // below.
                    Button(onClick = StateSetter(screen, 9)::invoke, shape = RoundedCornerShape(12.dp)) {
                        ScreenLambda.fixItButton(this, currentComposer, 0)
                    }
                    Spacer(Modifier.width(8.dp))
                    // Only the first failing check's fix is launched; a check with no fix does
                    // nothing, and runCatching keeps a missing target activity from crashing the
                    // screen.
                    TextButton(onClick = { failing.first().fix?.let { runCatching { context.startActivity(it) } } }) {
                        ScreenLambda.openSettingsButton(this, currentComposer, 0)
                    }
                }
            }
        }
        AppUtils.SectionHeader("See it")
        AppUtils.SurfaceCard {
            // Shows the sample alert directly through AlertPresenter, skipping the message
            // matching.
            Button(onClick = { NudgeNotifications.notifyTest(context) }, shape = RoundedCornerShape(12.dp)) {
                ScreenLambda.sendTestPopupButton(this, currentComposer, 0)
            }
            // Goes through NotificationProcessor.deliver with the WhatsApp package, so the sample
            // meets the same matching as a real message.
            TextButton(onClick = { NudgeNotifications.simulateWhatsApp(context) }) {
                ScreenLambda.simulateWhatsAppButton(this, currentComposer, 0)
            }
        }
        AppUtils.SectionHeader("Keep it working")
        AppUtils.SurfaceCard {
            TextButton(onClick = StateSetter(screen, 9)::invoke) { ScreenLambda.healthCheckButton(this, currentComposer, 0) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Updates", Modifier.weight(1f), color = ThemeDefaults.onSurface)
                TextButton(onClick = StateSetter(screen, 10)::invoke) { ScreenLambda.openTextButton(this, currentComposer, 0) }
            }
        }
    }
}
