/*
 * Lays out every settings section in one scrolling column, each mostly delegating to shared card
 * composables and small handler classes such as SettingsHandler and StateSetter. Local flags kept
 * with remember switch cards between viewing and editing, show the stats reset confirmation and
 * the upload preview, and track update checks. The alert switches read the same preference keys
 * and defaults that AlertSound.trigger reads, and the test buttons call AlertSound directly.
 * PhrasesEditor edits the per-app verb overrides stored under verb_overrides.
 */
package app.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import analytics.EventDatabase
import androidx.work.WorkerParameters
import app.alert.ActionLambda2
import app.alert.AlertSound
import app.alert.SettingsHandler
import app.alert.StateSetter
import app.messaging.MessagingApps
import app.messaging.Prefs
import app.status.UpdateInfo
import app.util.AppUtils
import me.berel.nu.analytics.UploadWorker
import ui.theme.ThemeDefaults
import app.alert.ScreenLambda as CardContent

/**
 * Title, preference key and default per switch. Position matters: row i is handled by
 * SettingsHandler(16 + i), so Sound gets 16 and the torch row 20, and reordering moves rows to
 * other handlers. The defaults must match those in AlertSound.trigger, or a switch can show a
 * state other than what rings.
 */
private val effects = listOf(
    Triple("Sound", "sound_enabled", true),
    Triple("Vibrate", "vibrate", true),
    Triple("Start quiet, get louder", "volume_ramp", true),
    Triple("Ring as an alarm, even on silent", "alert_as_alarm", true),
    Triple("Flash the torch", "strobe", false),
    Triple("Say who it is", "tts", false),
)

/** Every setting, each section built from its card. */
@Composable
fun SettingsScreen(screen: MutableState<Screen>) {
    val context = LocalContext.current
    AppUtils.ScreenEffects()
    // These flags live only while this screen stays composed; leaving and returning resets them to
    // false or null.
    val editing = remember { mutableStateOf(false) }
    val phrases = remember { mutableStateOf(false) }
    val reset = remember { mutableStateOf(false) }
    val preview = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val busy = remember { mutableStateOf(false) }
    val status = remember { mutableStateOf<String?>(null) }
    val info = remember { mutableStateOf<UpdateInfo?>(null) }
    // Registered during composition, as rememberLauncherForActivityResult requires; the granted
    // flag goes to SettingsHandler(15), which BoundToggle relies on to store the answer.
    val smsPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { SettingsHandler(15)(it) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp)) {
        TextButton(onClick = StateSetter(screen, 3)::invoke) { SettingsComposables.backButton(this, currentComposer, 0) }
        Text("Settings", color = ThemeDefaults.onSurface, fontSize = 32.sp, fontWeight = FontWeight.Bold)

        AppUtils.SectionHeader("Privacy")
        AppUtils.SurfaceCard {
            AppUtils.ObservePrefs()
            ScreenLambda.privacyModeCard(this, currentComposer, 0)
        }

        AppUtils.SectionHeader("Who to watch for")
        AppUtils.SurfaceCard {
            // While editing, the aliases editor replaces the summary card.
            if (editing.value) {
                AliasesSettings()
                TextButton(onClick = StateSetter(editing, 12)::invoke) { ScreenLambda.doneTextButton(this, currentComposer, 0) }
            } else {
                ScreenLambda.aliasMatchingCard(this, currentComposer, 0)
                TextButton(onClick = StateSetter(editing, 0)::invoke) { SettingsComposables.editButton(this, currentComposer, 0) }
            }
        }

        AppUtils.SectionHeader("Snooze button")
        AppUtils.SurfaceCard {
            AppUtils.ObservePrefs()
            SettingsComposables.snoozeModeCard(this, currentComposer, 0)
        }
        AppUtils.SectionHeader("Quiet hours")
        AppUtils.SurfaceCard {
            AppUtils.ObservePrefs()
            SettingsComposables.quietHoursCard(this, currentComposer, 0)
        }

        AppUtils.SectionHeader("The alert")
        AppUtils.SurfaceCard {
            // remember sits inside the loop; this holds because effects never changes length, so
            // each row keeps its handler at the same position.
            effects.forEachIndexed { i, (title, key, default) ->
                AppUtils.SwitchRow(title, null, Prefs.getBoolean(key, default), false, remember { SettingsHandler(16 + i) })
            }
            Row {
                // stillCurrent always answers true here, so with speech enabled the name is read
                // out even though no popup is showing.
                Button(onClick = {
                    AlertSound.trigger(context, AppUtils.loadSpouseProfile().displayName.ifBlank { "They" }, "texted you") { true }
                }) { ScreenLambda.testButton(this, currentComposer, 0) }
                // Ends a test started above or a real alert alike, since both share AlertSound's
                // state.
                TextButton(onClick = { AlertSound.stopAll(context) }) { SettingsComposables.stopButton(this, currentComposer, 0) }
            }
        }

        AppUtils.SectionHeader("Message sources")
        AppUtils.SurfaceCard {
            if (phrases.value) {
                PhrasesEditor()
                TextButton(onClick = StateSetter(phrases, 13)::invoke) { ScreenLambda.doneTextButton(this, currentComposer, 0) }
            } else {
                // The card gets the SMS permission launcher and the phrases flag; the editor
                // replaces it while phrases is true.
                CardContent(smsPermission, 5, phrases)(this)
            }
        }

        AppUtils.SectionHeader("Anonymous stats")
        AppUtils.SurfaceCard {
            CardContent(context, 6, reset)(this)
            if (reset.value) {
                Text("A new id, and the events not sent yet are forgotten.", color = ThemeDefaults.onSurfaceVariant, fontSize = 13.sp)
                Row {
                    // Clears the install id and the whole event queue, then hides the
                    // confirmation; queued events are dropped, not uploaded.
                    Button(onClick = {
                        Prefs.putString("install_id", null)
                        EventDatabase.getInstance(context).clear()
                        reset.value = false
                    }) { ScreenLambda.newAnonymousIdTextButton(this, currentComposer, 0) }
                    TextButton(onClick = StateSetter(reset, 12)::invoke) { ScreenLambda.closeTextButton(this, currentComposer, 0) }
                }
            }
            if (preview.value) {
                // Read again on every composition while the preview is open: at most the 200
                // oldest events, formatted by UploadWorker.buildBody.
                val events = EventDatabase.getInstance(context).fetchBatch(200)
                Text(UploadWorker(context.applicationContext, WorkerParameters()).buildBody(events), color = ThemeDefaults.onSurfaceVariant, fontSize = 12.sp)
                TextButton(onClick = StateSetter(preview, 13)::invoke) { ScreenLambda.closeTextButton(this, currentComposer, 0) }
            } else {
                TextButton(onClick = StateSetter(preview, 0)::invoke) { ScreenLambda.seeWhatsSentTextButton(this, currentComposer, 0) }
            }
        }

        AppUtils.SectionHeader("Updates")
        AppUtils.SurfaceCard {
            SettingsComposables.versionCard(this, currentComposer, 0)
            // busy disables this and the download button.
            Button(onClick = UpdateInstallAction(scope, busy, status, context, info)::invoke, enabled = !busy.value) {
                SettingsComposables.checkUpdatesButton(this, currentComposer, 0)
            }
            status.value?.let { Text(it, color = ThemeDefaults.onSurfaceVariant, fontSize = 14.sp) }
            // The download row appears only for a result marked available; Not now clears info to
            // hide it.
            info.value?.takeIf { it.available }?.let {
                Text("${it.tag} is available.", color = ThemeDefaults.onSurfaceVariant, fontWeight = FontWeight.Bold)
                Row {
                    Button(onClick = UpdateInstallAction(context, scope, busy, status, it)::invoke, enabled = !busy.value) {
                        SettingsComposables.downloadButton(this, currentComposer, 0)
                    }
                    TextButton(onClick = { info.value = null }) { SettingsComposables.notNowButton(this, currentComposer, 0) }
                }
            }
            Spacer(Modifier.height(8.dp))
            SettingsComposables.signatureNoteCard(this, currentComposer, 0)
        }
        Spacer(Modifier.height(30.dp))
    }
}

/** Per app, the phrase an alert uses instead of the app's own ("WhatsApped you"). */
@Composable
private fun PhrasesEditor() {
    val context = LocalContext.current
    AppUtils.ObservePrefs()
    val overrides = Prefs.getStringMap("verb_overrides")
    // Sorted by lowercased label, so letter case does not change the order.
    for (pkg in MessagingApps.packageNames.sortedBy { MessagingApps.labelFor(context, it).lowercase() }) {
        // An empty field means no override for that app. The label shows the default verb from
        // packageVerbs, and getValue throws if a package in packageNames has no entry there.
        OutlinedTextField(
            value = overrides[pkg].orEmpty(),
            onValueChange = ActionLambda2(pkg, overrides)::invoke,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(MessagingApps.labelFor(context, pkg) + ": " + MessagingApps.packageVerbs.getValue(pkg)) },
            singleLine = true,
        )
    }
}
