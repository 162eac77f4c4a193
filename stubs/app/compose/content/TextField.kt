// Stand-in for the compiled call form of material3 OutlinedTextField (TextField.render); the default mask's bit 3 means enabled was not given.
package app.compose.content

import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import compose.runComposable

object TextField {
    fun render(
        value: String, onValueChange: (String) -> Unit, modifier: Modifier, enabled: Boolean, textStyle: Any?,
        label: (@Composable () -> Unit)?, placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?, supportingText: Any?,
        singleLine: Boolean, maxLines: Int, minLines: Int, interactionSource: Any?, shape: Any?, colors: Any?,
        composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = composer.runComposable {
        OutlinedTextField(value, onValueChange, modifier, default and 8 != 0 || enabled, label, singleLine)
    }
}
