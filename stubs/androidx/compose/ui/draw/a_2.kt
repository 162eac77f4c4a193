// Stand-in for compose-ui Modifier.drawWithContent (c): chains a draw element holding the draw block.
package androidx.compose.ui.draw

import app.ui.Modifier

class DrawWithContent(@JvmField val onDraw: (Any?) -> Any?) : Modifier.Element

object a_2 {
    @JvmStatic fun c(modifier: Modifier, onDraw: (Any?) -> Any?) = modifier.then(DrawWithContent(onDraw))
}
