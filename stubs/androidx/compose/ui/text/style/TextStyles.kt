// Stand-in for compose-ui-text TextAlign (as a View gravity) and TextOverflow.
package androidx.compose.ui.text.style

import android.view.Gravity

class TextAlign(val gravity: Int) {
    companion object {
        val Center = TextAlign(Gravity.CENTER_HORIZONTAL)
    }
}

enum class TextOverflow { Ellipsis }
