// Stand-in for the compiled call form of material3 Text (TextKt.Text from Java, Text.render from Kotlin): values then composer, changed flags and default mask; the defaulted slots carry zeros.
@file:JvmName("TextKt")

package app.compose.content

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import compose.runComposable

fun Text(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
    textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?,
    composer: Composer, changed: Int, changed1: Int, default: Int,
) = composer.runComposable {
    androidx.compose.material3.Text(text, modifier ?: Modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight)
}

object Text {
    val render = ::Text
}
