// Stand-in for compose-ui Modifier.pointerInteropFilter: the View's touch events go to the callback first.
package androidx.compose.ui.input.pointer

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier

fun Modifier.pointerInteropFilter(onTouchEvent: (MotionEvent) -> Boolean) = then(PointerInteropFilter(onTouchEvent))

private class PointerInteropFilter(val onTouchEvent: (MotionEvent) -> Boolean) : Modifier.Element {
    override fun applyTo(view: View, params: ViewGroup.LayoutParams) = view.setOnTouchListener { _, event -> onTouchEvent(event) }
}
