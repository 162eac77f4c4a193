package app.alert

import android.content.Context
import android.view.KeyEvent
import android.widget.FrameLayout

/** Root of the overlay window; below API 33 it takes the back key itself. */
class KeyInterceptLayout(context: Context) : FrameLayout(context) {
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event)
        if (event.action == KeyEvent.ACTION_UP) OverlayManager.hideKeyboardAndFocus(context, this)
        return true
    }
}
