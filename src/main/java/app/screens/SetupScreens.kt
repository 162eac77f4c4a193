/*
 * Runs a first-run setup wizard as a Compose screen. SetupWizard keeps the current step index,
 * draws a progress bar and footer buttons, and shows one card per SetupStep in enum order.
 * Permission state comes from UiHelpers.buildPermissionChecks, which is re-run on a one-second
 * tick, and reaches PermissionCard or BatteryExemptionCard as a plain granted flag. The spouse and
 * privacy steps read and write Prefs and the stored spouse profile directly. Continue on the
 * spouse step is enabled only once the stored profile is valid. Finishing the last step sets the
 * onboard_complete pref, reports the elapsed time and calls onFinished.
 */
@file:JvmName("SetupScreens")

package app.screens

import android.Manifest
import android.os.Build
import android.os.SystemClock
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.alert.ActionLambda2
import app.alert.NudgeNotifications
import app.messaging.PrivacyMode
import app.messaging.Prefs
import app.ui.UiHelpers
import app.util.AppUtils
import kotlinx.coroutines.delay
import theme.Palette
import ui.theme.ThemeDefaults

// ---------------------------------------------------------------------------
// First-run wizard. One concern per screen.
// ---------------------------------------------------------------------------
private const val DEFAULT_ZERO = 0

/**
 * Declaration order is the wizard order: the step index in SetupWizard is an ordinal into entries,
 * so reordering, adding or removing a constant changes which card each index shows and the "Step x
 * of y" count.
 */
enum class SetupStep { WELCOME, NOTIFICATION_ACCESS, OVERLAY, FULL_SCREEN, BATTERY, SPOUSE, PRIVACY, TEST_POPUP;
    /**
     * Lowercased constant name; for example NOTIFICATION_ACCESS gives "notification_access". This
     * is the same text the wizard uses as the permission-check id and the PermissionCard key for
     * that step.
     */
    val key: String get() = name.lowercase()
}

/**
 * Shows the wizard and owns its navigation. onFinished runs after the last step's Finish button.
 * onCancel runs only when system back is pressed on the first step.
 */
@Composable
fun SetupWizard(onFinished: () -> Unit, onCancel: () -> Unit) {
    val context   = LocalContext.current
    // Remembered once per composition, so the duration reported on finish runs from when the
    // wizard first appeared. It uses the monotonic elapsed clock, not wall-clock time.
    val startTimeMs = remember { SystemClock.elapsedRealtime() }
    // Index into SetupStep.entries. next(), Back and Skip change it, and every change recomposes
    // the screen to show the new step. It starts at 0, which is WELCOME.
    var stepState by remember { mutableIntStateOf(DEFAULT_ZERO) }
    val step = SetupStep.entries[stepState]
    // Counter with no meaning of its own. It exists only as the remember key for the permission
    // checks, so bumping it forces them to be rebuilt.
    var state by remember { mutableIntStateOf(DEFAULT_ZERO) }

    // Ticks periodically so the permission checks below get re-evaluated.
    LaunchedEffect(Unit) {
        // The loop runs until the wizard leaves composition, which cancels the effect. Each
        // increment recomposes this function, so granted flags catch up within about a second of
        // the user returning from a settings screen.
        while (true) {
            delay(1_000L)
            state++
        }
    }

    // Re-read permissions every time the window comes back (the user has just been out to Settings).
    val checks = remember(state) { UiHelpers.buildPermissionChecks(context).associateBy { it.id } }

    // Keyed on the step, so the event fires on first display and again each time the step changes.
    // Going back and forward reports a step once per visit.
    LaunchedEffect(step) {
        UiHelpers.onSetupStepShown(step.name)
    }

    // Advances one step, or finishes on the last one. With eight steps the last index is 7: from 6
    // it moves to 7, and from 7 it writes onboard_complete, reports the elapsed milliseconds and
    // calls onFinished. The pref is written before onFinished, so code run by onFinished already
    // sees it set.
    fun next() {
        if (stepState < SetupStep.entries.size - 1) stepState++
        else {
            Prefs.putBoolean("onboard_complete", true)
            UiHelpers.onSetupFinished(context, SystemClock.elapsedRealtime() - startTimeMs)
            onFinished()
        }
    }

    // These two handlers are never enabled together. At index 0 only the cancel handler is active,
    // and at any later index system back steps back one screen like the Back button.
    BackHandler(stepState > 0) { stepState-- }
    BackHandler(stepState == 0, onCancel)

    // The layout is a fixed header, a scrolling body that takes the remaining height, and a fixed
    // footer, so the buttons stay on screen however long a card is.
    Column(modifier = Modifier.fillMaxSize().padding(20.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // One bar per step, lit up to and including the current one. At index 2 the first
            // three of eight bars use the accent colour and the rest use the card colour.
            SetupStep.entries.forEachIndexed { index, _ ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(4.dp)
                        .background(
                            if (index <= stepState) Palette.accent else ThemeDefaults.card,
                            RoundedCornerShape(2.dp),
                        )
                )
            }
        }
        Spacer(Modifier.height(4.dp))
        // Shows a 1-based position, so index 0 reads "Step 1 of 8".
        Text(
            text = "Step ${stepState + 1} of ${SetupStep.entries.size}",
            color = ThemeDefaults.onSurfaceVariant, fontSize = 12.sp,
        )

        Spacer(Modifier.height(16.dp))

        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            Column(modifier = Modifier.fillMaxHeight().verticalScroll(rememberScrollState())) {
                when (step) {
                    SetupStep.WELCOME -> NuIntro()

                    SetupStep.NOTIFICATION_ACCESS -> {
                        // A missing id gives null, and `check?.ok == true` then counts as not
                        // granted. The same holds for the other permission steps.
                        val check = checks["notification_access"]
                        PermissionCard(
                            title = "Let Nu? see notifications",
                            description = "This is how it hears them \u2014 one permission covers WhatsApp, SMS, Telegram, Signal, everything.",
                            granted = check?.ok == true,
                            rationale = "Without this the app cannot work at all.",
                            key = "notification_access",
                            onGrant = { UiHelpers.launchNotificationAccessSettings(context) },
                        )
                    }
                    SetupStep.OVERLAY -> {
                        val check = checks["overlay"]
                        PermissionCard(
                            title = "Draw over other apps",
                            description = "Lets the popup appear instantly on top of whatever you are doing.",
                            granted = check?.ok == true,
                            rationale = "Alerts fall back to an ordinary notification you can scroll past.",
                            key = "overlay",
                            onGrant = { UiHelpers.launchOverlaySettings(context) },
                        )
                    }
                    SetupStep.FULL_SCREEN -> {
                        val check = checks["full_screen_intent"]
                        PermissionCard(
                            title = "Full screen notifications",
                            description = "Wakes a sleeping screen and shows over the lockscreen.",
                            granted = check?.ok == true,
                            rationale = "Messages that arrive while the phone is asleep will not wake it.",
                            key = "full_screen_intent",
                            onGrant = { UiHelpers.launchFullScreenIntentSettings(context) },
                            note = if (Build.VERSION.SDK_INT < 34) "Your Android version grants this automatically." else null,
                        )
                    }
                    SetupStep.BATTERY -> {
                        val check = checks["battery"]
                        // The card gets the exemption flag from the "battery" check and sends Fix
                        // it and the vendor-hint dismissal to UiHelpers.
                        BatteryExemptionCard(
                            exempt = check?.ok == true,
                            onFix = { UiHelpers.launchBatteryExemption(context) },
                            onDismiss = { UiHelpers.dismissBatteryGuidance(context) },
                        )
                    }
                    // These three steps manage their own state through Prefs and the stored spouse
                    // profile. The wizard passes nothing to them.
                    SetupStep.SPOUSE -> AliasesSettings()
                    SetupStep.PRIVACY -> PrivacyModeSettings()
                    SetupStep.TEST_POPUP -> PopupTestSection()
                }
            }
        }

        Spacer(Modifier.height(12.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (stepState > 0) {
                // Does the same as system back. It is not shown on the first step, so the index
                // cannot go below 0.
                TextButton(onClick = { stepState-- }) {
                    Text("Back")
                }
            }
            Spacer(Modifier.weight(1f))
            // Skip is offered only on the four permission steps and records the skip before
            // advancing. The last of them is BATTERY at index 4, so Skip moves the index to 5 at
            // most and never needs a bounds check.
            if (step in listOf(SetupStep.NOTIFICATION_ACCESS, SetupStep.OVERLAY, SetupStep.FULL_SCREEN, SetupStep.BATTERY)) {
                TextButton(onClick = {
                    UiHelpers.onSetupStepSkipped(step.name)
                    stepState++
                }) {
                    Text("Skip")
                }
            }
            // The spouse step cannot be left until the profile is usable.
            val canContinue = when (step) {
                // Reads the stored profile rather than the editor's in-memory copy.
                // AliasesSettings saves only valid profiles, so Continue turns on once a valid
                // edit has been saved and this function recomposes again, at the latest on the
                // next one-second tick.
                SetupStep.SPOUSE -> AppUtils.loadSpouseProfile().isValid()
                else -> true
            }
            Button(
                onClick = { next() },
                enabled = canContinue,
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Palette.accent),
            ) {
                // The label switches to Finish on the last index, which is the same condition
                // next() uses to finish.
                Text(
                    text = if (stepState == SetupStep.entries.size - 1) "Finish" else "Continue"
                )
            }
        }
    }
}

/**
 * Permission card shared by the three settings-based steps. It renders the granted flag it is
 * given and never checks the permission itself. key is used only to label the analytics events.
 */
@Composable
private fun PermissionCard(
    title: String,
    description: String,
    granted: Boolean,
    rationale: String,
    key: String,
    onGrant: () -> Unit,
    note: String? = null,
) {
    // Reports the state on first display and on each change, so a grant made in Settings is
    // reported when the next permission check sees it.
    LaunchedEffect(granted) {
        UiHelpers.onPermissionState(key, granted)
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        Text(title, color = ThemeDefaults.onSurface, fontSize = 28.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(8.dp))
        Text(description, color = ThemeDefaults.onSurfaceVariant, fontSize = 16.sp, lineHeight = 22.sp)
        Spacer(Modifier.height(18.dp))
        AppUtils.StatusChip(if (granted) "Granted" else "Not granted yet", active = granted)
        Spacer(Modifier.height(18.dp))

        // Once granted, both the Grant button and the rationale disappear, leaving only the status
        // chip and any note.
        if (!granted) {
            // Logs the request before launching the settings screen, so the event is recorded even
            // if the user backs out of Settings without granting.
            Button(
                onClick = {
                    UiHelpers.onPermissionRequested(key)
                    onGrant()
                },
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Palette.accent),
            ) {
                Text("Grant")
            }
            Spacer(Modifier.height(14.dp))
            AppUtils.InfoCard {
                Text(rationale)
            }
        }

        note?.let {
            Spacer(Modifier.height(12.dp))
            Text(it, color = ThemeDefaults.onSurfaceVariant, fontSize = 13.sp)
        }
    }
}

/**
 * Battery step card. Unlike PermissionCard, Fix it stays visible even when exempt is true, and an
 * extra hint appears only when a vendor-specific step exists.
 */
@Composable
fun BatteryExemptionCard(exempt: Boolean, onFix: () -> Unit, onDismiss: () -> Unit) {
    // Re-read on every prefs change, so "Got it" hides it. Null means the device needs no extra
    // step, or the hint was dismissed, and the hint is hidden.
    AppUtils.ObservePrefs()
    // takeUnless turns the vendor info into null once the battery_guidance_dismissed pref is true,
    // so dismissal hides the hint without changing the vendor lookup.
    val guidance = AppUtils.getVendorAutostartInfo()?.takeUnless { Prefs.getBoolean("battery_guidance_dismissed", false) }

    Column(modifier = Modifier.fillMaxWidth()) {
        Text("Stay alive overnight", color = ThemeDefaults.onSurface, fontSize = 28.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(8.dp))
        Text(
            "Android freezes background apps to save battery. Nu? needs an exemption, or a message at 3 a.m. simply will not arrive until you unlock the phone.",
            color = ThemeDefaults.onSurfaceVariant,
            fontSize = 16.sp,
            lineHeight = 22.sp,
        )
        Spacer(Modifier.height(18.dp))
        AppUtils.StatusChip(if (exempt) "Exempt" else "Still optimised", active = exempt)
        Spacer(Modifier.height(14.dp))
        // onFix is passed straight through with no analytics event, unlike PermissionCard's Grant
        // button.
        Button(
            onClick = onFix,
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Palette.accent),
        ) {
            Text("Fix it")
        }

        // Some manufacturers need an extra, device-specific step.
        if (guidance != null) {
            Spacer(Modifier.height(20.dp))
            AppUtils.InfoCard {
                Text(guidance.text, color = ThemeDefaults.onSurfaceVariant, fontSize = 13.sp)
                // onDismiss is expected to set the dismissed pref. The ObservePrefs call above
                // then recomposes this card and the hint goes away.
                TextButton(onClick = onDismiss) {
                    Text("Got it")
                }
            }
        }
    }
}

// ---------------------------------------------------------------------------
// Settings pieces used by the wizard.
// ---------------------------------------------------------------------------

/** Picks the privacy mode, with an optional stricter mode while the phone is locked. */
@Composable
private fun PrivacyModeSettings() {
    // Subscribes this function to pref changes, so the picker, the switch and the locked-mode line
    // all show the new values right after a write.
    AppUtils.ObservePrefs()
    // The stored mode key is read raw and mapped by PrivacyMode.fromKey. The picker callback
    // writes back the chosen mode's key, so the two must agree on the key text.
    val mode = PrivacyMode.fromKey(Prefs.getRawString("privacy_mode"))
    // The name is only passed to the picker, which uses it in its live previews. A fixed fallback
    // name is used while no spouse name is stored.
    val spouseName = Prefs.getString("spouse_name", "Sarah")

    Column(modifier = Modifier.fillMaxWidth()) {
        Text("How much should it show?", color = ThemeDefaults.onSurface, fontSize = 28.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(8.dp))
        Text(
            "There is no sensible default for this one, so here are all three, live.",
            color = ThemeDefaults.onSurfaceVariant,
            fontSize = 15.sp,
            lineHeight = 21.sp,
        )
        Spacer(Modifier.height(16.dp))
        // Every pick is written to Prefs at once. There is no separate confirm step.
        UiHelpers.PrivacyModePicker(spouseName, mode) { Prefs.putString("privacy_mode", it.key) }

        Spacer(Modifier.height(16.dp))
        AppUtils.SwitchRow(
            title = "Use a stricter mode when locked",
            subtitle = "e.g. show the message when the phone is unlocked, blur it when it is not.",
            checked = Prefs.getBoolean("privacy_strict_locked", false),
            false,
        ) { Prefs.putBoolean("privacy_strict_locked", it) }

        // Reads the pref again instead of keeping the value given to the switch. Both reads happen
        // in the same composition, so they agree. The card shows only the current locked mode's
        // key and offers no control to change it.
        if (Prefs.getBoolean("privacy_strict_locked", false)) {
            val lockedMode = PrivacyMode.fromKey(Prefs.getRawString("privacy_mode_locked"))
            AppUtils.InfoCard {
                Text("When locked: ${lockedMode.key}", color = ThemeDefaults.onSurfaceVariant, fontSize = 13.sp)
            }
        }
    }
}

// ---------------------------------------------------------------------------
// Who to watch for. Name, aliases and group handling.
// ---------------------------------------------------------------------------

/** Set the spouse name, maintain aliases, and choose whether their group messages alert. */
@Composable
fun AliasesSettings() {
    // Edits a local copy of the spouse profile and writes it to storage only while it is valid.
    // SetupWizard's Continue check depends on that write.
    val context = LocalContext.current
    AppUtils.ObservePrefs()
    // Loaded once and not keyed, so later changes to the stored profile made elsewhere do not
    // replace edits in progress here. Every field edit below swaps in a new copy, which also
    // restarts the save effect at the end.
    val profile = remember { mutableStateOf(AppUtils.loadSpouseProfile()) }
    var aliasText by remember { mutableStateOf("") }

    // The result is ignored; the launch only shows the system permission prompt.
    val contactsPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
    // A null uri, as when the user cancels the picker, is ignored. Otherwise the uri goes to
    // ActionLambda2 along with the context and the profile state holder.
    val pickContact = rememberLauncherForActivityResult(ActivityResultContracts.PickContact()) { uri ->
        if (uri != null) {
            // The profile state holder itself is passed, not its value, so the call can replace
            // the profile and trigger the same save path as a manual edit.
            ActionLambda2(context, 1, profile)(uri)
        }
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        Text("Who are we watching for?", color = ThemeDefaults.onSurface, fontSize = 28.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(8.dp))
        Text(
            "One person, done properly. Nothing is hard-coded \u2014 this build works for anyone.",
            color = ThemeDefaults.onSurfaceVariant,
            fontSize = 15.sp,
            lineHeight = 21.sp,
        )
        Spacer(Modifier.height(18.dp))

        // Each keystroke replaces the profile with a copy, so typing also re-runs the save effect
        // and can make Continue turn on mid-word once the profile becomes valid.
        OutlinedTextField(
            value = profile.value.displayName,
            onValueChange = { value ->
                profile.value = profile.value.copy(displayName = value)
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Name") },
            singleLine = true,
        )

        Spacer(Modifier.height(12.dp))
        // Both launches happen in the same click. The contact picker starts right after the
        // permission request and does not wait for its result.
        Button(
            onClick = {
                contactsPermission.launch(Manifest.permission.READ_CONTACTS)
                pickContact.launch(null)
            },
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = ThemeDefaults.card),
        ) {
            Text("Pick from contacts")
        }

        // The numbers row appears only when the profile holds at least one number. The numbers are
        // shown comma-separated and cannot be edited here.
        if (profile.value.numbers.isNotEmpty()) {
            Spacer(Modifier.height(10.dp))
            AppUtils.InfoCard {
                Text(profile.value.numbers.joinToString(), color = ThemeDefaults.onSurfaceVariant, fontSize = 13.sp)
            }
        }

        Spacer(Modifier.height(18.dp))
        Text("Aliases", color = ThemeDefaults.onSurface, fontSize = 17.sp, fontWeight = FontWeight.Medium)
        Text(
            "Every name an app might show for them: \"Sam\", \"Sam \u2764\ufe0f\", \"Mrs Cohen\", \"\ud83c\udfe0 Home\". Emoji and accents are ignored automatically.",
            color = ThemeDefaults.onSurfaceVariant,
            fontSize = 13.sp,
            lineHeight = 18.sp,
        )

        Spacer(Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = aliasText,
                onValueChange = { aliasText = it },
                modifier = Modifier.weight(1f),
                label = { Text("Add another name") },
                singleLine = true,
            )
            Spacer(Modifier.width(8.dp))
            TextButton(
                onClick = {
                    if (aliasText.isNotBlank()) {
                        // Blank input is rejected, and otherwise the alias is stored trimmed, so "
                        // Sam  " is added as "Sam". The field is cleared only when something was
                        // added.
                        profile.value = profile.value.copy(
                            aliases = profile.value.aliases + aliasText.trim(),
                        )
                        aliasText = ""
                    }
                },
            ) {
                Text("Add")
            }
        }

        // Each row removes by value, so the list shown always matches the current profile copy.
        for (alias in profile.value.aliases) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(alias, Modifier.weight(1f), color = ThemeDefaults.onSurface, fontSize = 15.sp)
                TextButton(onClick = {
                    profile.value = profile.value.copy(aliases = profile.value.aliases - alias)
                }) {
                    Text("Remove")
                }
            }
        }

        Spacer(Modifier.height(10.dp))
        AppUtils.SwitchRow(
            title = "Also alert on group messages from them",
            subtitle = "Only when they are the sender \u2014 a group with their name in it never triggers.",
            checked = profile.value.alertOnGroups,
            false,
        ) {
            // The toggle is stored on the profile, not in Prefs, so it is saved only while the
            // rest of the profile is valid.
            profile.value = profile.value.copy(alertOnGroups = it)
        }

        // Keyed on the profile, so every edit is saved once the profile is valid, including those
        // made after it first became valid.
        LaunchedEffect(profile.value) {
            // While the profile is invalid nothing is written, so storage keeps the last valid
            // profile and Continue in the wizard stays as it was.
            if (profile.value.isValid()) AppUtils.saveSpouseProfile(profile.value)
        }
    }

}

// ---------------------------------------------------------------------------
// Last wizard step: fire a test popup.
// ---------------------------------------------------------------------------

@Composable
fun PopupTestSection() {
    // Last wizard step. It only fires the test notification and shows closing text, and it keeps
    // no state.
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth()) {
        Text("See it once", color = ThemeDefaults.onSurface, fontSize = 28.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(8.dp))
        Text(
            "Fire a real popup, with the real sound and the real buttons, so nothing about this is a surprise later.",
            color = ThemeDefaults.onSurfaceVariant,
            fontSize = 16.sp,
            lineHeight = 22.sp,
        )
        Spacer(Modifier.height(20.dp))
        // Each tap fires another test notification; taps are not counted or debounced.
        Button(
            onClick = {
                NudgeNotifications.notifyTest(context)
            },
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Palette.accent),
        ) {
            Text("Show popup")
        }

        Spacer(Modifier.height(24.dp))
        AppUtils.InfoCard {
            Text("Everything here can be changed later in Settings.")
        }
        Spacer(Modifier.height(16.dp))
        Text(
            "Anonymous usage stats are on by default (an install id and event names \u2014 never message content, names or numbers). Turn them off any time in Settings.",
            color = ThemeDefaults.onSurfaceVariant,
            fontSize = 12.sp,
            lineHeight = 17.sp,
        )
    }
}

// ---------------------------------------------------------------------------
// First-run intro: what this is and where the name comes from.
// ---------------------------------------------------------------------------
@Composable
fun NuIntro() {
    // Static welcome content for the first step. It reads no state and only lays out the app name,
    // tagline and an info card.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(30.dp))
        Text("Nu?", color = Palette.accent, fontSize = 68.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(6.dp))
        Text("They texted. Nu?", color = ThemeDefaults.onSurface, fontSize = 20.sp)
        Spacer(Modifier.height(6.dp))
        Text(
            "Yiddish. Roughly: \"Well?? I'm waiting.\"",
            color = ThemeDefaults.onSurfaceVariant,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(28.dp))
        AppUtils.InfoCard {
            Text("A few quick steps and it is ready.")
        }
    }
}
