// Stand-in for the compose-ui-unit Int.sp getter under its obfuscated name (G).
package o4

import androidx.compose.ui.unit.sp

object a_2 {
    fun G(value: Int) = value.sp
}
