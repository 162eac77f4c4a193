/*
 * Receives the system back gesture and forwards it to the overlay manager, which hides the
 * keyboard and focus using the stored context and overlay layout.
 */
package app.alert;

import android.content.Context;
import android.os.Handler;
import android.window.OnBackInvokedCallback;

public final class BackCallback implements OnBackInvokedCallback {
    public final Context context;
    public final KeyInterceptLayout callback;

    public BackCallback(Context context, KeyInterceptLayout keyInterceptLayout) {
        Handler handler = OverlayManager.handler;
        this.context = context;
        this.callback = keyInterceptLayout;
    }

    public final void onBackInvoked() {
        Handler handler = OverlayManager.handler;
        OverlayManager.hideKeyboardAndFocus(this.context, this.callback);
    }
}
