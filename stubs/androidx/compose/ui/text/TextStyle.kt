// Stand-in for compose-ui-text TextStyle as the theme code builds it: colour, size and weight, with the default mask.
package androidx.compose.ui.text

import androidx.compose.ui.text.font.FontWeight

class TextStyle(color: Long, fontSize: Long, fontWeight: FontWeight?, mask: Int)
