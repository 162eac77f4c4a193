/*
 * Tears down the overlay held in the overlay manager. It unregisters the back callback, removes
 * the view from the window manager and destroys the compose owner. It then clears every shared
 * field and sets the overlay state to null.
 */
package app.alert;

import android.os.Handler;
import android.view.WindowManager;

import support.ErrorReporter;

public final class OverlayRemover implements Runnable {
    @Override
    public final void run() {
        KeyInterceptLayout overlayView = OverlayManager.overlayView;
        if (overlayView == null) {
            // Returns early when no overlay view is set, so a second run does nothing.
            return;
        }
        Handler handler = OverlayManager.handler;
        OverlayManager.unregisterBackCallback();
        try {
            WindowManager windowManager = OverlayManager.windowManager;
            if (windowManager != null) {
                windowManager.removeViewImmediate(overlayView);
            }
        } catch (Throwable e) {
            // A failed removal is reported, and the rest of the cleanup still runs.
            ErrorReporter.report(e);
        }
        ComposeOwner composeOwner = OverlayManager.composeOwner;
        if (composeOwner != null) {
            composeOwner.destroy();
        }
        OverlayManager.composeOwner = null;
        OverlayManager.overlayView = null;
        OverlayManager.windowManager = null;
        OverlayManager.overlayState.setValue(null);
    }
}
