// Stand-in for androidx.activity.compose.rememberLauncherForActivityResult (activity-compose): a launcher registered on the activity while composed.
package androidx.activity.compose

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

@Composable
fun <I, O> rememberLauncherForActivityResult(contract: ActivityResultContract<I, O>, onResult: (O) -> Unit): ActivityResultLauncher<I> {
    val activity = LocalContext.current.componentActivity()
    val latest = rememberUpdatedState(onResult)
    // Keeps the first contract for good; androidx registers again whenever the contract changes.
    val launcher = remember(activity) { activity.registerForActivityResult(contract) { latest.value(it) } }
    DisposableEffect(launcher) { onDispose { launcher.unregister() } }
    return launcher
}
