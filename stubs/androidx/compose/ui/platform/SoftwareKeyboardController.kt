// Stand-in for compose-ui SoftwareKeyboardController and its implementation, which asks the text input service to hide the keyboard.
package androidx.compose.ui.platform

import androidx.compose.ui.text.input.TextInputService

interface SoftwareKeyboardController {
    fun hide()
}

class DelegatingSoftwareKeyboardController(private val textInputService: TextInputService) : SoftwareKeyboardController {
    override fun hide() = textInputService.hideSoftwareKeyboard()
}
