/*
 * Draws the updates screen: a back button, an installed-version card, a check button, a progress
 * bar and status line, the available-update card and a fixed security note. Three remembered
 * holders, busy, status and info, are created here. They are handed both to the check button's
 * UpdateInstallAction and to UpdateCardContent, so anything written to them shows up on the next
 * recomposition. The available card appears only once info holds a value.
 */
package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.status.UpdateInfo
import app.util.AppUtils
import ui.theme.ThemeDefaults

@Composable
fun UpdatesScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Runs on every composition, before any content is laid out.
    AppUtils.ScreenEffects()

    // These survive recomposition but reset when the screen leaves composition. busy starts false,
    // and status and info start null, so the progress bar, status line and available card are all
    // hidden at first.
    val busy = remember { mutableStateOf(false) }
    val status = remember { mutableStateOf<String?>(null) }
    val info = remember { mutableStateOf<UpdateInfo?>(null) }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        TextButton(onClick = onBack) {
            Text("Back")
        }

        Text("Updates", color = ThemeDefaults.onSurface, fontSize = 32.sp, fontWeight = FontWeight.Bold)

        AppUtils.SectionHeader("Installed")
        AppUtils.SurfaceCard {
            Text("Current version", color = ThemeDefaults.onSurface)
        }

        Spacer(Modifier.height(16.dp))
        // Keyed only on scope and context. The busy, status and info holders need no keys because
        // they are remembered once and never replaced.
        Button(
            onClick = remember(scope, context) {
                { UpdateInstallAction(scope, busy, status, context, info)() }
            },
            enabled = !busy.value,
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(containerColor = ThemeDefaults.accent)
        ) {
            Text("Check for updates")
        }

        // The progress bar shows only while busy is true.
        if (busy.value) {
            Spacer(Modifier.height(12.dp))
            LinearProgressIndicator(Modifier.fillMaxWidth(), color = ThemeDefaults.accent)
        }
        // The status line shows whenever it is non-null, whether or not busy is set.
        status.value?.let {
            Spacer(Modifier.height(12.dp))
            Text(
                text = it,
                color = ThemeDefaults.onSurfaceVariant,
                fontSize = 14.sp
            )
        }

        // Both the value and its holder are passed on. The value chooses the card layout, and the
        // holder goes to the card's re-check path.
        info.value?.let {
            AppUtils.SectionHeader("Available")
            AppUtils.SurfaceCard {
                UpdateCardContent(
                    info = it,
                    context = context,
                    scope = scope,
                    busy = busy,
                    status = status,
                    state = info
                )
            }
        }

        Spacer(Modifier.height(24.dp))
        // This card is static and is drawn whatever the state is.
        AppUtils.SurfaceCard {
            Text("Security note", color = ThemeDefaults.accent, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            Text("Every release is signed with your PGP key. The app verifies the signature before installing.", color = ThemeDefaults.onSurfaceVariant)
        }

        // Trailing space lets the last card scroll clear of the screen's bottom edge.
        Spacer(Modifier.height(30.dp))
    }
}
