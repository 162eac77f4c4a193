/*
 * Routes the current Screen value to its screen, passing resumes to the screens that rebuild their
 * checks from it.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.alert.StateSetter
import app.alert.ThemedLambda

/** The main activity's content: the screen [screen] names. */
@Composable
fun MainScreen(screen: MutableState<Screen>, resumes: Int, onCancel: () -> Unit) {
    // Every Screen entry needs a branch here, since a when over an enum must be exhaustive.
    when (screen.value) {
        Screen.ONBOARDING -> ThemedLambda(StateSetter(screen, 7), onCancel, 0).invoke(currentComposer, 0)
        Screen.HOME -> HomeScreen(screen, resumes)
        Screen.SETTINGS -> SettingsScreen(screen)
        Screen.DIAGNOSTICS -> DiagnosticsScreen(screen, resumes)
        Screen.UPDATE -> UpdatesScreen(StateSetter(screen, 6)::invoke)
    }
}
