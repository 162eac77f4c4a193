/*
 * Draws ten pieces of settings-screen content from one function class, with the integer id
 * choosing which piece. Callers pass a Composer as the second argument and the change flags as the
 * third. Several branches read Prefs each time they draw, so the shown values follow whatever is
 * stored at that moment. The selectable rows get click handlers that are remembered inside the
 * composer, so the same handler is kept across draws. The companion object holds one shared
 * instance for each id, and callers use those instead of building new ones.
 */
package app.screens

import app.alert.SettingsHandler as AlertActionFactory
import app.alert.SnoozeAction as SnoozeActionFactory
import components.SettingsRows
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.compose.content.Text
import app.messaging.Prefs
import prefs.SnoozeMode
import theme.Palette
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Ids 0 to 8 each have their own branch, and any other id falls to the else branch; the companion
 * uses 9 for that branch.
 */
class SettingsComposables(@JvmField val id: Int) : (Any?, Any?, Any?) -> Any? {

    /**
     * The first argument is ignored. p2 must be a Composer and p3 a Number, or the casts throw
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val cmp = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Each branch skips its content when the composer reports nothing changed.
        when (id) {
            0 -> {
                // Skipping needs bit 0x01 clear and bit 0x10 set in changed; any other combination
                // draws the content without asking skipping.
                if ((changed and 0x11) == 0x10 && cmp.skipping) {
                    cmp.skipToGroupEnd()
                } else {
                    Text.render("Stop", null, Palette.muted, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, cmp, 6, 0, 131066)
                }
            }
            1 -> {
                if ((changed and 0x11) == 0x10 && cmp.skipping) {
                    cmp.skipToGroupEnd()
                } else {
                    // The mode is read fresh on each draw. Each row is marked selected only when
                    // the mode equals that row's value, so at most one of the three rows shows as
                    // selected.
                    val mode = SnoozeMode.fromKey(Prefs.getRawString("snooze_mode"))
                    val forever = mode == SnoozeMode.NEVER
                    cmp.startReplaceGroup(1913785359)
                    var onNever = cmp.rememberedValue()
                    // The handler is built only when rememberedValue() returns Composer.Empty and is
                    // then stored, so later draws reuse the same instance instead of allocating a
                    // new one.
                    if (onNever == Composer.Empty) {
                        onNever = SnoozeActionFactory(2)
                        cmp.updateRememberedValue(onNever)
                    }
                    cmp.endReplaceGroup()
                    SettingsRows.optionRow("Never (default)", "It is decorative. Dismiss still works, always.", forever, onNever as () -> Unit, cmp, 3126, 0)
                    // snooze_allow_after defaults to 5 when unset, which gives the subtitle
                    // "Grants a real snooze after 5 presses."
                    val policySubtitle = "Grants a real snooze after " + Prefs.getInt("snooze_allow_after", 5) + " presses."
                    val troll = mode == SnoozeMode.TROLL_THEN_ALLOW
                    // Each row passes its own constant to startReplaceGroup, keeping the three stored
                    // handlers apart.
                    cmp.startReplaceGroup(1913794586)
                    var onTroll = cmp.rememberedValue()
                    if (onTroll == Composer.Empty) {
                        onTroll = SnoozeActionFactory(3)
                        cmp.updateRememberedValue(onTroll)
                    }
                    cmp.endReplaceGroup()
                    SettingsRows.optionRow("Troll, then give in", policySubtitle, troll, onTroll as () -> Unit, cmp, 3078, 0)
                    // snooze_minutes also defaults to 5, which gives "5 minutes. No jokes. You
                    // monster."
                    val realSubtitle = Prefs.getInt("snooze_minutes", 5).toString() + " minutes. No jokes. You monster."
                    val real = mode == SnoozeMode.REAL
                    cmp.startReplaceGroup(1913803374)
                    var onReal = cmp.rememberedValue()
                    if (onReal == Composer.Empty) {
                        onReal = SnoozeActionFactory(4)
                        cmp.updateRememberedValue(onReal)
                    }
                    cmp.endReplaceGroup()
                    SettingsRows.optionRow("Actually snooze", realSubtitle, real, onReal as () -> Unit, cmp, 3078, 0)
                }
            }
            2 -> {
                if ((changed and 0x11) == 0x10 && cmp.skipping) {
                    cmp.skipToGroupEnd()
                } else {
                    Text.render("Edit", null, Palette.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, cmp, 6, 0, 131066)
                }
            }
            3 -> {
                if ((changed and 0x11) == 0x10 && cmp.skipping) {
                    cmp.skipToGroupEnd()
                } else {
                    // The switch state comes from quiet_enabled and defaults to off. Its toggle
                    // handler is remembered in the same way as the snooze handlers, under its own
                    // group constant.
                    val quietChecked = Prefs.getBoolean("quiet_enabled", false)
                    cmp.startReplaceGroup(634005583)
                    var onToggle = cmp.rememberedValue()
                    if (onToggle == Composer.Empty) {
                        onToggle = AlertActionFactory(11)
                        cmp.updateRememberedValue(onToggle)
                    }
                    cmp.endReplaceGroup()
                    SettingsRows.switchRow("Hold alerts overnight", "23:00 to 07:00. The panic switch in the notification does the same thing on demand.", quietChecked, false, onToggle as (Boolean) -> Unit, cmp, 24630)
                }
            }
            4 -> {
                if ((changed and 0x11) == 0x10 && cmp.skipping) {
                    cmp.skipToGroupEnd()
                } else {
                    Text.render("← Back", null, Palette.muted, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, cmp, 6, 0, 131066)
                }
            }
            5 -> {
                if ((changed and 0x11) == 0x10 && cmp.skipping) {
                    cmp.skipToGroupEnd()
                } else {
                    SettingsRows.infoRow("Version", "1.0.5 (105)", cmp, 6)
                    // A stored value of zero or less, including an unset key if getLong returns 0
                    // for it, shows "never".
                    val lastChecked = Prefs.getLong("last_update_check")
                    val lastCheckText = if (lastChecked <= 0L) "never"
                    else SimpleDateFormat("d MMM HH:mm", Locale.getDefault()).format(Date(lastChecked))
                    SettingsRows.infoRow("Last checked", lastCheckText, cmp, 6)
                    SettingsRows.infoRow("Source", "project.example/app", cmp, 54)
                }
            }
            6 -> {
                if ((changed and 0x11) == 0x10 && cmp.skipping) {
                    cmp.skipToGroupEnd()
                } else {
                    // No colour is passed here (0L), unlike the muted and accent labels. This
                    // label differs from the others by its SemiBold weight.
                    Text.render("Check for updates", null, 0L, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null, cmp, 0x30006, 0, 131038)
                }
            }
            7 -> {
                if ((changed and 0x11) == 0x10 && cmp.skipping) {
                    cmp.skipToGroupEnd()
                } else {
                    Text.render("Download and install", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, cmp, 6, 0, 131070)
                }
            }
            8 -> {
                if ((changed and 0x11) == 0x10 && cmp.skipping) {
                    cmp.skipToGroupEnd()
                } else {
                    Text.render("Not now", null, Palette.muted, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, cmp, 6, 0, 131066)
                }
            }
            else -> {
                if ((changed and 0x11) == 0x10 && cmp.skipping) {
                    cmp.skipToGroupEnd()
                } else {
                    val msg = "Every release is signed with the same key. If the installer ever refuses an update with a signature error, the download is not genuine — do not uninstall to work around it."
                    // This is the only text here that sets its own size (13.sp) and line height
                    // (18.sp).
                    Text.render(msg, null, Palette.muted, 13.sp, null, 0L, null, 18.sp, 0, false, 0, 0, null, cmp, 0xC06, 6, 130034)
                }
            }
        }
        // Every branch ends here, so invoke always returns Unit.
        return Unit
    }

    /**
     * There is one shared instance per id from 0 to 9, named after the content each one draws.
     */
    companion object {
        @JvmField val notNowButton = SettingsComposables(8)
        @JvmField val versionCard = SettingsComposables(5)
        @JvmField val snoozeModeCard = SettingsComposables(1)
        @JvmField val stopButton = SettingsComposables(0)
        @JvmField val downloadButton = SettingsComposables(7)
        @JvmField val quietHoursCard = SettingsComposables(3)
        @JvmField val editButton = SettingsComposables(2)
        @JvmField val checkUpdatesButton = SettingsComposables(6)
        @JvmField val backButton = SettingsComposables(4)
        @JvmField val signatureNoteCard = SettingsComposables(9)
    }
}
