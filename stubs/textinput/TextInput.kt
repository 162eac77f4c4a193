// Stand-in for compose-ui's Android text input service and its commands: HideKeyboard hides the IME for the host view.
package textinput

import android.view.View
import android.view.inputmethod.InputMethodManager

enum class KeyboardCommand { HideKeyboard }

class TextInputService(private val view: View) {
    fun send(command: KeyboardCommand) {
        if (command == KeyboardCommand.HideKeyboard) {
            view.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
