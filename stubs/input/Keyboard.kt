// Stand-ins for compose-ui SoftwareKeyboardController (KeyboardHandle) and its implementation, whose owner (the ComposeView) holds the text input service.
package input

import androidx.compose.ui.platform.ComposeView

interface KeyboardHandle

class KeyboardHandleImpl(@JvmField val owner: ComposeView) : KeyboardHandle
