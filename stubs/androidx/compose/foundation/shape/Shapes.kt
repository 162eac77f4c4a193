// Stand-in for compose-foundation RoundedCornerShape and CircleShape.
package androidx.compose.foundation.shape

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

data class RoundedCornerShape(val size: Dp) : Shape

object CircleShape : Shape
