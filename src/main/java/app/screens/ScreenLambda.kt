/*
 * Supplies composable content for buttons and cards as one function object whose integer index
 * selects what to draw. Each companion instance binds a fixed index, and invoke switches on it:
 * most branches draw a single styled text label, while two branches build settings cards. The
 * alias-matching card reads a profile and wires each control to a callback kept in the composer's
 * remembered slots, rebuilt when the profile instance or the rule changes. The privacy card reads
 * preferences on each pass and keeps its mode and toggle callbacks for as long as their groups
 * stay in the composition.
 */
package app.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.alert.SettingsHandler
import app.compose.content.Text
import app.compose.content.TextField
import app.messaging.MatchRule
import app.messaging.Prefs
import app.messaging.PrivacyMode
import app.ui.UiHelpers
import common.AppUtils
import support.ErrorReporter
import ui.theme.ThemeDefaults

// Shared content lambdas for the app's buttons and cards, picked by index
class ScreenLambda(val index: Int) : (Any?, Composer, Int) -> Unit {
    
    /**
     * Instances differ only by index, so these shared objects can be passed wherever a (scope,
     * composer, changed) content lambda is expected. Index 29 has no branch of its own and is
     * drawn by the else case, as is any index outside 0 to 28.
     */
    companion object {
        val backTextButton = ScreenLambda(0)
        val openTextButton = ScreenLambda(1) 
        val openSettingsButton = ScreenLambda(2)
        val sendTestPopupButton = ScreenLambda(3)
        val simulateWhatsAppButton = ScreenLambda(4)
        val healthCheckButton = ScreenLambda(5)
        val exportDebugLogButton = ScreenLambda(6)
        val settingsTextButton = ScreenLambda(7)
        val resumeNowButton = ScreenLambda(8)
        val fixItButton = ScreenLambda(9)
        val sendTestPopupRetryButton = ScreenLambda(10)
        val openAccentTextButton = ScreenLambda(11)
        val backLinkButton = ScreenLambda(12)
        val removeTextButton = ScreenLambda(13)
        val sendTestPopupCardButton = ScreenLambda(14)
        val doneCard = ScreenLambda(15)
        val skipTextButton = ScreenLambda(16)
        val nuWatchCard = ScreenLambda(17)
        val grantButton = ScreenLambda(18)
        val allowButton = ScreenLambda(19)
        val pickFromContactsButton = ScreenLambda(20)
        val addTextButton = ScreenLambda(21)
        val backTextButtonAlt = ScreenLambda(22)
        val seeWhatsSentTextButton = ScreenLambda(23)
        val newAnonymousIdTextButton = ScreenLambda(24)
        val closeTextButton = ScreenLambda(25)
        val doneTextButton = ScreenLambda(26)
        val aliasMatchingCard = ScreenLambda(27)
        val privacyModeCard = ScreenLambda(28)
        val testButton = ScreenLambda(29)
    }
    
    /**
     * The unchecked casts below turn remembered slot values back into function types; each cast
     * reads a slot that the same group filled with a handler object just before.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // Inputs unchanged: skip the whole group
        if ((changed and 0x11) == 16 && composer.skipping) {
            // Skipping jumps past the group's recorded content, so none of the text, spacers or
            // remembered callbacks below run again on this pass.
            composer.skipToGroupEnd()
            return
        }
        // Branches 0 to 26 draw fixed labels. Some pairs, such as 0 and 22 or 3 and 10, render the
        // same text and style while remaining separate instances.
        when (index) {
            0 -> Text.render("← Back", null, ThemeDefaults.onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            // packSpInt(13) supplies a font size in place of the 0L default used by the plain
            // labels, and the trailing integer arguments change along with it, as in every branch
            // that sets a size.
            1 -> Text.render("Open", null, ThemeDefaults.accent, UiHelpers.packSpInt(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058)
            2 -> Text.render("Open those settings", null, ThemeDefaults.onSurface, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            3 -> Text.render("Send test popup", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            4 -> Text.render("Simulate a WhatsApp from them", null, ThemeDefaults.onSurface, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            5 -> Text.render("Run health check now", null, ThemeDefaults.onSurface, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            6 -> Text.render("Export debug log", null, ThemeDefaults.onSurface, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            7 -> Text.render("Settings", null, ThemeDefaults.onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            8 -> Text.render("Resume now", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            9 -> Text.render("Fix it", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            10 -> Text.render("Send test popup", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            11 -> Text.render("Open", null, ThemeDefaults.onSurface, UiHelpers.packSpInt(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058)
            12 -> Text.render("Back", null, ThemeDefaults.onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            13 -> Text.render("Remove", null, ThemeDefaults.onSurfaceVariant, UiHelpers.packSpInt(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058)
            14 -> Text.render("Send test popup", null, 0L, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131038)
            // The done card stacks a bold 17 sp heading, a 6 dp spacer and a body paragraph that
            // also passes a 20 sp line height.
            15 -> {
                Text.render("You are done", null, ThemeDefaults.onSurface, UiHelpers.packSpInt(17), FontWeight.Bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131026)
                ErrorReporter.addSpace(composer, Modifier.height(6.dp))
                Text.render("Nu? will sit in your notification shade doing nothing visible until they message you. Everything above can be changed in Settings, and Diagnostics will tell you the moment something stops working.", null, ThemeDefaults.onSurfaceVariant, UiHelpers.packSpInt(14), null, 0L, null, UiHelpers.packSpInt(20), 0, false, 0, 0, null, composer, 3078, 6, 130034)
            }
            16 -> Text.render("Skip", null, ThemeDefaults.onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            // The blank line in the welcome text comes from two newline characters inside one
            // string rather than from separate text calls.
            17 -> Text.render("Nu? watches for messages from one person and makes them impossible to miss.\n\nSetting it up takes about a minute: a few permissions Android will ask you about in its own settings, then who to watch for.", null, ThemeDefaults.onSurfaceVariant, UiHelpers.packSpInt(15), null, 0L, null, UiHelpers.packSpInt(22), 0, false, 0, 0, null, composer, 3078, 6, 130034)
            18 -> Text.render("Grant", null, 0L, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131038)
            19 -> Text.render("Allow", null, 0L, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131038)
            20 -> Text.render("Pick from contacts (optional)", null, ThemeDefaults.onSurface, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            21 -> Text.render("Add", null, ThemeDefaults.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            22 -> Text.render("← Back", null, ThemeDefaults.onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            23 -> Text.render("See exactly what's sent", null, ThemeDefaults.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            24 -> Text.render("New anonymous id", null, ThemeDefaults.onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            25 -> Text.render("Close", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            26 -> Text.render("Done", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            27 -> {
                // The profile is loaded on every pass through this branch, and each remembered
                // callback below is keyed on this instance, so a new profile object rebuilds them
                // all.
                val profile = app.util.AppUtils.loadSpouseProfile()
                val name = profile.displayName
                // A blank display name, including one made only of whitespace, shows a dash-framed
                // "not set" placeholder instead.
                AppUtils.InfoRow("Name", if (name.isBlank()) "\u2014 not set \u2014" else name, composer, 6)
                // With no aliases joinToString yields an empty string, so the row reads "none";
                // with ["a", "b"] it reads "a, b".
                val aliases = profile.aliases.joinToString(", ")
                AppUtils.InfoRow("Aliases", if (aliases.isBlank()) "none" else aliases, composer, 6)
                // Only the count of numbers is shown; for example, three stored numbers display as
                // "3".
                AppUtils.InfoRow("Numbers", profile.numbers.size.toString(), composer, 6)
                val modifier = Modifier
                // modifier is the bare Modifier companion, reused as the base for both spacers and
                // for the name field's width.
                ErrorReporter.addSpace(composer, modifier.height(10.dp))
                Text.render("Alias matching", null, ThemeDefaults.onSurface, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131034)
                Text.render("Exact is the safe default. \"Contains\" will also fire for \"Maria Beth from work\".", null, ThemeDefaults.onSurfaceVariant, UiHelpers.packSpInt(13), null, 0L, null, UiHelpers.packSpInt(18), 0, false, 0, 0, null, composer, 3078, 6, 130034)
                ErrorReporter.addSpace(composer, modifier.height(6.dp))
                // The outer group wraps the loop so the per-rule groups inside it keep a stable
                // position among the rows around them.
                composer.startReplaceGroup(178345761)
                val empty = Composer.Empty
                for (rule in MatchRule.entries) {
                    val label: String
                    // Labels come from the ordinal, so a fourth MatchRule entry would reach the
                    // throwing else branch at runtime.
                    label = when (rule.ordinal) {
                        0 -> "Exact"
                        1 -> "Starts with"
                        2 -> "Contains"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Remembered callback, rebuilt when the profile or the rule changes
                    composer.startReplaceGroup(178042551)
                    // The two checks are joined with a non-short-circuit or, so both changed calls
                    // run and record their values in the slot table on every pass.
                    val ruleChanged = composer.changedInstance(profile) or composer.changed(rule)
                    var onSelect = composer.rememberedValue()
                    // On first composition rememberedValue returns Composer.Empty, so the handler
                    // is built then and reused until the profile or the rule changes.
                    if (ruleChanged || onSelect === empty) {
                        onSelect = PendingReply(profile, 0, rule)
                        composer.updateRememberedValue(onSelect)
                    }
                    composer.endReplaceGroup()
                    // The row whose rule equals the profile's matchMode is drawn selected; tapping
                    // any row invokes that rule's remembered handler.
                    AppUtils.SelectableItem(label, null, profile.matchMode == rule, onSelect as () -> Unit, composer, 0, 2)
                }
                composer.endReplaceGroup()
                AppUtils.Divider(composer, 0)
                val alertOnGroups = profile.alertOnGroups
                composer.startReplaceGroup(178369605)
                // The groups, mentions and name handlers are all keyed on the profile instance
                // alone and differ only in their second constructor argument: 0, 1 or 2.
                val groupsChanged = composer.changedInstance(profile)
                var onGroupsChange = composer.rememberedValue()
                if (groupsChanged || onGroupsChange === empty) {
                    onGroupsChange = StopAlertTask(profile, 0)
                    composer.updateRememberedValue(onGroupsChange)
                }
                composer.endReplaceGroup()
                AppUtils.SwitchRow("Alert on group messages from them", "Only when they are the sender.", alertOnGroups, false, onGroupsChange as (Boolean) -> Unit, composer, 54)
                val alertOnMentions = profile.alertOnMentions
                composer.startReplaceGroup(178380521)
                val mentionsChanged = composer.changedInstance(profile)
                var onMentionsChange = composer.rememberedValue()
                if (mentionsChanged || onMentionsChange === empty) {
                    onMentionsChange = StopAlertTask(profile, 1)
                    composer.updateRememberedValue(onMentionsChange)
                }
                composer.endReplaceGroup()
                AppUtils.SwitchRow("Alert if they @mention me", "Best-effort scan for your own name in group messages.", alertOnMentions, false, onMentionsChange as (Boolean) -> Unit, composer, 54)
                // The name field is drawn only while mention alerts are on; when they are off, its
                // group is simply absent from this pass.
                if (profile.alertOnMentions) {
                    val myName = profile.myName
                    val fieldModifier = modifier.fillMaxWidth(1.0f)
                    composer.startReplaceGroup(178390277)
                    val nameChanged = composer.changedInstance(profile)
                    var onNameChange = composer.rememberedValue()
                    if (nameChanged || onNameChange === empty) {
                        onNameChange = StopAlertTask(profile, 2)
                        composer.updateRememberedValue(onNameChange)
                    }
                    composer.endReplaceGroup()
                    // The field fills the full width and takes its label from
                    // FieldLabels.mentionNameLabel, and each edit goes to the handler built with
                    // argument 2.
                    TextField.render(myName, onNameChange as (String) -> Unit, fieldModifier, false, null, FieldLabels.mentionNameLabel, null, null, null, null, true, 0, 0, null, null, null, composer, 1573248, 12582912, 8257464)
                }
            }
            28 -> {
                // The mode and the name are read from Prefs on each pass and passed to the
                // selector as plain values; fromKey turns the stored raw string into a
                // PrivacyMode.
                val rawString = Prefs.getRawString("privacy_mode")
                val privacyMode = PrivacyMode.fromKey(rawString)
                val name = Prefs.getString("spouse_name", "Maria")
                // This group remembers with no keys, so SettingsHandler(9) is created on first
                // composition and kept for as long as the group stays in the composition.
                composer.startReplaceGroup(1685962235)
                var onModeChange = composer.rememberedValue()
                val empty = Composer.Empty
                if (onModeChange === empty) {
                    onModeChange = SettingsHandler(9)
                    composer.updateRememberedValue(onModeChange)
                }
                composer.endReplaceGroup()
                app.util.AppUtils.PrivacySelector(name, privacyMode, onModeChange as (PrivacyMode) -> Unit, composer, 384)
                ErrorReporter.addSpace(composer, Modifier.height(8.dp))
                // The toggle's value is read here, and the same preference is read again below to
                // decide the branch; both reads pass false as the default.
                val strictLocked = Prefs.getBoolean("privacy_strict_locked", false)
                composer.startReplaceGroup(1685973255)
                var strictCallback = composer.rememberedValue()
                if (strictCallback === empty) {
                    strictCallback = SettingsHandler(10)
                    composer.updateRememberedValue(strictCallback)
                }
                composer.endReplaceGroup()
                AppUtils.SwitchRow("Stricter when locked", null, strictLocked, false, strictCallback as (Boolean) -> Unit, composer, 24630)
                // The per-mode list for the locked state is drawn only when the
                // stricter-when-locked preference is set.
                if (Prefs.getBoolean("privacy_strict_locked", false)) {
                    val privacyModeLocked = PrivacyMode.fromKey(Prefs.getRawString("privacy_mode_locked"))
                    for (mode in PrivacyMode.entries) {
                        val label: String
                        // As with match rules, labels map by ordinal, so a fourth PrivacyMode
                        // entry would throw here.
                        label = when (mode.ordinal) {
                            0 -> "Show message"
                            1 -> "Blur until tapped"
                            2 -> "Name only"
                            else -> throw NoWhenBranchMatchedException()
                        }
                        composer.startReplaceGroup(1139744900)
                        // This callback is keyed on the mode alone because, unlike the match-rule
                        // handlers, it captures no profile.
                        val modeChanged = composer.changed(mode)
                        var onSelect = composer.rememberedValue()
                        if (modeChanged || onSelect === empty) {
                            onSelect = PreparedListener(mode, 0)
                            composer.updateRememberedValue(onSelect)
                        }
                        composer.endReplaceGroup()
                        // Selection is compared against the mode stored under
                        // "privacy_mode_locked", not against the general privacy mode shown in the
                        // selector above.
                        AppUtils.SelectableItem(label, null, privacyModeLocked == mode, onSelect as () -> Unit, composer, 0, 2)
                    }
                }
            }
            else -> Text.render("Test", null, ThemeDefaults.onSurface, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
        }
    }
}
