/*
 * Builds the Compose content for the update card and for the device-check card. UpdateCardContent
 * picks one of two layouts from info.available and sends its button to UpdateInstallAction,
 * sharing the caller's busy, status and state holders so that a busy flag disables the button here
 * as well as on the screen. checkResultsContent and checkActionsContent do not draw anything
 * themselves; they return ColumnScope content lambdas for a caller to place inside a card. The
 * first lists each Check with a status chip and an optional Fix button, and the second offers
 * settings shortcuts plus a report share built from the same list.
 */
package app.screens

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.status.Check
import app.status.UpdateInfo
import app.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import ui.theme.ThemeDefaults

@Composable
fun ColumnScope.UpdateCardContent(
    info: UpdateInfo,
    context: Context,
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    status: MutableState<String?>,
    state: MutableState<UpdateInfo?>
): Unit = when {
    // With no update available, this offers a re-check that passes the screen's info holder, the
    // same holder the screen's own check button passes.
    !info.available -> {
        Text(
            text = "No updates right now.",
            color = ThemeDefaults.onSurfaceVariant
        )
        Spacer(Modifier.height(12.dp))
        // Disabled while busy is true; the click builds the action and calls it at once.
        Button(
            onClick = { UpdateInstallAction(scope, busy, status, context, state)() },
            enabled = !busy.value,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = ThemeDefaults.accent)
        ) {
            Text("Check again")
        }
    }
    else -> {
        Text(
            text = "${info.tag} is available.",
            color = ThemeDefaults.onSurfaceVariant,
            fontWeight = FontWeight.Bold
        )
        // Copied into a local so the null check can smart-cast the property. When notes is null,
        // both its spacer and its text are skipped.
        val releaseNotes = info.notes
        if (releaseNotes != null) {
            Spacer(Modifier.height(8.dp))
            Text(text = releaseNotes, color = ThemeDefaults.onSurfaceVariant)
        }
        Spacer(Modifier.height(16.dp))
        // This overload takes context first and receives the concrete info being shown rather than
        // its holder.
        Button(
            onClick = { UpdateInstallAction(context, scope, busy, status, info)() },
            enabled = !busy.value,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = ThemeDefaults.accent)
        ) {
            Text("Download and install")
        }
    }
}

// Card content listing each check with its state and an optional fix action.
fun checkResultsContent(items: List<Check>, context: Context): @Composable ColumnScope.() -> Unit = {
    items.forEach { r ->
        Row(
            Modifier.fillMaxWidth().padding(vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the text take all leftover width, which keeps the chip and the Fix
            // button pinned to the right edge.
            Column(Modifier.weight(1f)) {
                // Non-critical checks get a suffix with two leading spaces; a label of Battery
                // with critical false renders as "Battery  (optional)".
                Text("${r.label}${if (r.critical) "" else "  (optional)"}", color = ThemeDefaults.onSurface, fontSize = 15.sp)
                // The reason text appears only for failing checks.
                if (!r.ok) Text(r.why, color = ThemeDefaults.onSurfaceVariant, fontSize = 12.sp, lineHeight = 16.sp)
            }
            Spacer(Modifier.width(6.dp))
            // The chip reads "OK" or "Fix" and gets its state from ok.
            AppUtils.StatusChip(if (r.ok) "OK" else "Fix", r.ok)
            if (!r.ok && r.fix != null) {
                // Keyed on context and the check, so the cached handler is rebuilt when either one
                // changes. runCatching swallows any exception from startActivity, so a missing
                // target activity leaves the screen as it was.
                val runFix: () -> Unit = remember(context, r) { { r.fix?.let { runCatching { context.startActivity(it) } } } }
                TextButton(onClick = runFix) {
                    Text("Fix")
                }
            }
        }
    }
}

// Card content with the action buttons below the check list.
fun checkActionsContent(context: Context, items: List<Check>): @Composable ColumnScope.() -> Unit = {
    Button(
        onClick = remember(context) { { AppUtils.openAppSettings(context) } },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = ThemeDefaults.accent)
    ) {
        // Only this first button uses the accent color; the three below use the background color.
        Text("Open app settings")
    }
    Spacer(Modifier.height(8.dp))
    Button(
        onClick = remember(context) { { AppUtils.openBatterySettings(context) } },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = ThemeDefaults.background)
    ) {
        Text("Battery settings")
    }
    Spacer(Modifier.height(8.dp))
    Button(
        onClick = remember(context) { { AppUtils.openNotificationSettings(context) } },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = ThemeDefaults.background)
    ) {
        Text("Notification settings")
    }
    Spacer(Modifier.height(8.dp))
    Button(
        onClick = remember(context, items) { { AppUtils.shareReport(context, items) } },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = ThemeDefaults.background)
    ) {
        // The share handler is also keyed on items, so a new list yields a handler that reports
        // the current checks rather than the first list remembered.
        Text("Share report")
    }
}
