/*
 * Adds one overlay window the first time a payload is shown, and after that only swaps the payload
 * in overlayState, which the compose content reads. The window, its manager and the compose owner
 * sit in fields so they can be reached when the overlay is taken down. On API 33 and above a back
 * callback is registered with the window's dispatcher. unregisterBackCallback must run while
 * overlayView is still set.
 */
package app.alert

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.window.OnBackInvokedDispatcher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle

/**
 * Hosts the popup drawn over other apps: a window holding [KeyInterceptLayout] with the compose
 * content of [ComposeRunner]. [OverlayRemover] takes it down.
 */
object OverlayManager {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    var overlayView: KeyInterceptLayout? = null

    @JvmField
    var windowManager: WindowManager? = null

    @JvmField
    var composeOwner: ComposeOwner? = null

    /** The payload the overlay shows; null once it is taken down. */
    @JvmField
    val overlayState: MutableState<AlertPayload?> = mutableStateOf(null)

    private var backCallback: BackCallback? = null

    /** Shows [payload], adding the window unless it is already up. Main thread only. */
    @JvmStatic
    fun showOverlay(context: Context, payload: AlertPayload): Boolean {
        // Set before the check, so a call while the window is up just changes what it shows.
        overlayState.value = payload
        if (overlayView != null) return true
        // With no WindowManager it returns false, though overlayState already holds the payload.
        val wm = context.getSystemService(WindowManager::class.java) ?: return false
        val owner = ComposeOwner()
        owner.savedStateController.performRestore(null)
        owner.lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        val layout = KeyInterceptLayout(context)
        layout.addView(ComposeView(context).apply {
            setContent { ComposeRunner(context, 1).invoke(currentComposer, 0) }
        })
        // Full width, content height, pinned to the top; NOT_TOUCH_MODAL lets touches outside
        // reach the app below, and without NOT_FOCUSABLE the window can take the keyboard.
        val params = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            PixelFormat.TRANSLUCENT,
        ).apply { gravity = Gravity.TOP }
        wm.addView(layout, params)
        // Fields are set only after addView, so a throwing addView leaves the overlay marked as
        // not shown.
        overlayView = layout
        windowManager = wm
        composeOwner = owner
        // Below API 33 KeyInterceptLayout takes the back key instead.
        if (Build.VERSION.SDK_INT >= 33) {
            val callback = BackCallback(context, layout)
            layout.findOnBackInvokedDispatcher()
                ?.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback)
            backCallback = callback
        }
        return true
    }

    @JvmStatic
    fun unregisterBackCallback() {
        // Cleared first so a second call does nothing; if overlayView is already null the callback
        // is just forgotten.
        val callback = backCallback ?: return
        backCallback = null
        if (Build.VERSION.SDK_INT >= 33) overlayView?.findOnBackInvokedDispatcher()?.unregisterOnBackInvokedCallback(callback)
    }

    /** Back in the overlay closes the keyboard and drops focus; the popup stays. */
    @JvmStatic
    fun hideKeyboardAndFocus(context: Context, view: KeyInterceptLayout) {
        context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }
}
