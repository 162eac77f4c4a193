// Stand-in for the FontWeight constants under the names the Java theme code reads.
package app.font.weight

import androidx.compose.ui.text.font.FontWeight as Weight

object FontWeight {
    @JvmField val normal = Weight.Normal
    @JvmField val medium = Weight.Medium
    @JvmField val semiBold = Weight.SemiBold
    @JvmField val bold = Weight.Bold
}
