// Stand-in for the FontWeight constants under the names the screens read: emphasis (SemiBold) and title (Bold).
package typography

import androidx.compose.ui.text.font.FontWeight

object TextWeights {
    val emphasis = FontWeight.SemiBold
    val title = FontWeight.Bold
}
