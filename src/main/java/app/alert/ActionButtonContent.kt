package app.alert

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The labels of the popup's Send and Pause buttons, created once (ComposableCache wraps them). */
object ActionButtonContent {
    @JvmField val sendButtonContent: @Composable () -> Unit = { Text("Send") }

    @JvmField val pauseButtonContent: @Composable () -> Unit = { Text("Pause") }
}
