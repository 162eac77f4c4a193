package app.screens

import app.alert.SettingsHandler as AlertActionFactory
import app.alert.SnoozeAction as SnoozeActionFactory
import components.SettingsRows
import app.compose.content.g2_2
import h0.j_2
import h0.k_2
import h0.o_2
import h0.*
import app.messaging.Prefs
import prefs.SnoozeMode
import theme.Palette
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Each instance draws one settings piece chosen by id. The companion holds ids 0 to 9, and any id
 * above 8 falls to the last branch.
 */
class SettingsComposables(@JvmField val id: Int) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val cmp = p2 as k_2
        val changed = (p3 as Number).toInt()
        // Each branch skips its content when the composer reports nothing changed.
        when (id) {
            0 -> {
                // Skipping needs bit 0x01 clear and bit 0x10 set in changed; any other combination
                // draws the content without asking z().
                if ((changed and 0x11) == 0x10 && (cmp as o_2).z()) {
                    (cmp as o_2).L()
                } else {
                    g2_2.b("Stop", null, Palette.muted, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, cmp, 6, 0, 131066)
                }
            }
            1 -> {
                if ((changed and 0x11) == 0x10 && (cmp as o_2).z()) {
                    (cmp as o_2).L()
                } else {
                    // Mode is reread from Prefs on every draw. At most one of the three rows is
                    // marked selected, and a mode matching none of them leaves all three
                    // unselected.
                    val mode = SnoozeMode.fromKey(Prefs.getRawString("snooze_mode"))
                    val forever = mode == SnoozeMode.NEVER
                    val cmp2 = cmp as o_2
                    cmp2.Q(1913785359)
                    var onNever = cmp2.H()
                    // The handler is built only when H() returns j_2.a and is then stored with b0,
                    // so later draws reuse the same instance instead of allocating a new one.
                    if (onNever == j_2.a) {
                        onNever = SnoozeActionFactory(2)
                        cmp2.b0(onNever)
                    }
                    cmp2.r(false)
                    SettingsRows.optionRow("Never (default)", "It is decorative. Dismiss still works, always.", forever, onNever as () -> Unit, cmp2, 3126, 0)
                    // With the default of 5 this reads "Grants a real snooze after 5 presses."
                    val policySubtitle = "Grants a real snooze after " + Prefs.getInt("snooze_allow_after", 5) + " presses."
                    val troll = mode == SnoozeMode.TROLL_THEN_ALLOW
                    // Each row passes its own constant to Q, keeping the three stored handlers
                    // apart.
                    cmp2.Q(1913794586)
                    var onTroll = cmp2.H()
                    if (onTroll == j_2.a) {
                        onTroll = SnoozeActionFactory(3)
                        cmp2.b0(onTroll)
                    }
                    cmp2.r(false)
                    SettingsRows.optionRow("Troll, then give in", policySubtitle, troll, onTroll as () -> Unit, cmp2, 3078, 0)
                    // With the default of 5 this reads "5 minutes. No jokes. You monster."
                    val realSubtitle = Prefs.getInt("snooze_minutes", 5).toString() + " minutes. No jokes. You monster."
                    val real = mode == SnoozeMode.REAL
                    cmp2.Q(1913803374)
                    var onReal = cmp2.H()
                    if (onReal == j_2.a) {
                        onReal = SnoozeActionFactory(4)
                        cmp2.b0(onReal)
                    }
                    cmp2.r(false)
                    SettingsRows.optionRow("Actually snooze", realSubtitle, real, onReal as () -> Unit, cmp2, 3078, 0)
                }
            }
            2 -> {
                if ((changed and 0x11) == 0x10 && (cmp as o_2).z()) {
                    (cmp as o_2).L()
                } else {
                    g2_2.b("Edit", null, Palette.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, cmp, 6, 0, 131066)
                }
            }
            3 -> {
                if ((changed and 0x11) == 0x10 && (cmp as o_2).z()) {
                    (cmp as o_2).L()
                } else {
                    // An unset preference shows the switch off.
                    val quietChecked = Prefs.getBoolean("quiet_enabled", false)
                    val cmp3 = cmp as o_2
                    cmp3.Q(634005583)
                    var onToggle = cmp3.H()
                    // Same build-once-then-store pattern as the snooze rows, with an
                    // AlertActionFactory handler.
                    if (onToggle == j_2.a) {
                        onToggle = AlertActionFactory(11)
                        cmp3.b0(onToggle)
                    }
                    cmp3.r(false)
                    SettingsRows.switchRow("Hold alerts overnight", "23:00 to 07:00. The panic switch in the notification does the same thing on demand.", quietChecked, false, onToggle as (Boolean) -> Unit, cmp3, 24630)
                }
            }
            4 -> {
                if ((changed and 0x11) == 0x10 && (cmp as o_2).z()) {
                    (cmp as o_2).L()
                } else {
                    g2_2.b("← Back", null, Palette.muted, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, cmp, 6, 0, 131066)
                }
            }
            5 -> {
                if ((changed and 0x11) == 0x10 && (cmp as o_2).z()) {
                    (cmp as o_2).L()
                } else {
                    SettingsRows.infoRow("Version", "1.0.5 (105)", cmp, 6)
                    val lastChecked = Prefs.getLong("last_update_check")
                    // Zero or a negative stored value means no check has happened and shows
                    // "never". Otherwise it shows day, short month and 24-hour time in the device
                    // locale.
                    val lastCheckText = if (lastChecked <= 0L) "never"
                    else SimpleDateFormat("d MMM HH:mm", Locale.getDefault()).format(Date(lastChecked))
                    SettingsRows.infoRow("Last checked", lastCheckText, cmp, 6)
                    SettingsRows.infoRow("Source", "project.example/app", cmp, 54)
                }
            }
            6 -> {
                if ((changed and 0x11) == 0x10 && (cmp as o_2).z()) {
                    (cmp as o_2).L()
                } else {
                    g2_2.b("Check for updates", null, 0L, 0L, a2.k_2.h, 0L, null, 0L, 0, false, 0, 0, null, cmp, 0x30006, 0, 131038)
                }
            }
            7 -> {
                if ((changed and 0x11) == 0x10 && (cmp as o_2).z()) {
                    (cmp as o_2).L()
                } else {
                    g2_2.b("Download and install", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, cmp, 6, 0, 131070)
                }
            }
            8 -> {
                if ((changed and 0x11) == 0x10 && (cmp as o_2).z()) {
                    (cmp as o_2).L()
                } else {
                    g2_2.b("Not now", null, Palette.muted, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, cmp, 6, 0, 131066)
                }
            }
            else -> {
                if ((changed and 0x11) == 0x10 && (cmp as o_2).z()) {
                    (cmp as o_2).L()
                } else {
                    val msg = "Every release is signed with the same key. If the installer ever refuses an update with a signature error, the download is not genuine — do not uninstall to work around it."
                    g2_2.b(msg, null, Palette.muted, o4.a_2.G(13), null, 0L, null, o4.a_2.G(18), 0, false, 0, 0, null, cmp, 0xC06, 6, 130034)
                }
            }
        }
        return Unit
    }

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
