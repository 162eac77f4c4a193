/*
 * Shows the permission checks with their fixes, the maker-specific autostart guidance when there
 * is some, and buttons to rerun the health check, share a report and send a test popup. The checks
 * list is rebuilt whenever runs or resumes changes, so the screen reflects the state after a
 * health check or a new resumes value.
 */
package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.alert.ChainedAction
import app.alert.ContextAction
import app.alert.NudgeNotifications
import app.alert.StateSetter
import app.tasks.BackgroundTasks
import app.ui.UiHelpers
import app.util.AppUtils
import ui.theme.ThemeDefaults
import app.alert.ScreenLambda as CardContent

/** Each check with its fix, the maker's extra steps, and what to do about them. */
@Composable
fun DiagnosticsScreen(screen: MutableState<Screen>, resumes: Int) {
    val context = LocalContext.current
    var runs by remember { mutableIntStateOf(0) }
    // Keyed on both: for example runs going from 0 to 1 after the button recomputes checks on the
    // next composition.
    val checks = remember(runs, resumes) { UiHelpers.buildPermissionChecks(context) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp)) {
        TextButton(onClick = StateSetter(screen, 4)::invoke) { ScreenLambda.backTextButton(this, currentComposer, 0) }
        Text("Diagnostics", color = ThemeDefaults.onSurface, fontSize = 32.sp, fontWeight = FontWeight.Bold)
        AppUtils.SectionHeader("Checks")
        AppUtils.SurfaceCard(content = checkResultsContent(checks, context))
        val guidance = AppUtils.getVendorAutostartInfo()
        if (guidance != null) {
            Spacer(Modifier.height(16.dp))
            // The action opens the battery settings (ContextAction kind 1) and is remembered per
            // context so it stays the same object across recompositions.
            AppUtils.SurfaceCard { CardContent(guidance, 3, remember(context) { ChainedAction(ContextAction(context, 1), 2) })(this) }
        }
        AppUtils.SectionHeader("Fix")
        AppUtils.SurfaceCard(content = checkActionsContent(context, checks))
        Spacer(Modifier.height(16.dp))
        // execute is called with false and the counter bumped afterwards, which is what triggers
        // the rebuilt checks.
        Button(onClick = {
            BackgroundTasks.execute(context, false)
            runs++
        }) { ScreenLambda.healthCheckButton(this, currentComposer, 0) }
        // The report gets the same checks list the screen shows.
        TextButton(onClick = { AppUtils.shareReport(context, checks) }) { ScreenLambda.exportDebugLogButton(this, currentComposer, 0) }
        // Same test popup as on the home screen.
        TextButton(onClick = { NudgeNotifications.notifyTest(context) }) { ScreenLambda.sendTestPopupRetryButton(this, currentComposer, 0) }
    }
}
