// Stand-in for material3 Text (a TextView).
package androidx.compose.material3

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.spValue
import kotlin.math.roundToInt

// Set while a text field's label composes: its text becomes the field's hint.
internal val LocalHint = staticCompositionLocalOf<EditText?> { null }

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = 0L,
    fontSize: TextUnit = 0L,
    fontWeight: FontWeight? = null,
    letterSpacing: TextUnit = 0L,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = 0L,
) {
    val hint = LocalHint.current
    if (hint != null) {
        SideEffect { hint.hint = text }
        return
    }
    val textColor = if (color != 0L) color else LocalContentColor.current
    ViewNode(::TextView, modifier, {
        set(text) { this.text = it }
        set(textColor) { if (it != 0L) setTextColor(it.toInt()) }
        set(fontSize) { if (it != 0L) textSize = it.spValue }
        set(fontWeight) { typeface = Typeface.create(Typeface.DEFAULT, it?.weight ?: 400, false) }
        set(letterSpacing) { if (it != 0L) this.letterSpacing = spToPx(it) / textSize }
        set(textAlign) { gravity = it?.gravity ?: Gravity.START }
        set(lineHeight) { if (it != 0L) setLineHeight(spToPx(it).roundToInt()) }
    })
}

private fun TextView.spToPx(size: TextUnit) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size.spValue, resources.displayMetrics)
