// Stand-in for compose-ui's Android text input service: hideSoftwareKeyboard hides the IME for the host view.
package androidx.compose.ui.text.input

import android.view.View
import android.view.inputmethod.InputMethodManager

class TextInputService(private val view: View) {
    fun hideSoftwareKeyboard() {
        view.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
