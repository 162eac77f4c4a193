/*
 * Provides the two layers of the overlay's composable content, picked by kind. A nonzero kind
 * wraps a kind-0 runner for the same context in the theme preview. Kind 0 renders the payload now
 * held in the overlay state as a notification item. Both layers skip their group when the changed
 * bits report no change and the composer is skipping.
 */
package app.alert;

import android.content.Context;

import app.util.AppUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import ui.theme.ThemeDefaults;

public final class ComposeRunner implements Function2 {
    public final Context context;
    public final int kind;

    public ComposeRunner(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        if (kind != 0) {
            Composer composer = (Composer) p1;
            // The low two bits of the changed argument equal 2 when nothing changed. For example,
            // p2 = 2 gives 2 & 3 = 2, which skips, while 0 or 1 goes on to render.
            if ((((Number) p2).intValue() & 3) == 2) {
                if (composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
            }
            // The inner content is a tracked composable lambda keyed to this call site, and it
            // reuses the same context.
            ThemeDefaults.ThemePreview(false, ComposableLambdaKt.composableLambda(composer, 1923033634, true, new ComposeRunner(this.context, 0)), composer, 48);
            return Unit.INSTANCE;
        }
        Composer composer2 = (Composer) p1;
        if ((((Number) p2).intValue() & 3) == 2) {
            if (composer2.getSkipping()) {
                composer2.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        AlertPayload alertPayload = (AlertPayload) OverlayManager.overlayState.getValue();
        // With no payload, nothing is drawn.
        if (alertPayload == null) {
            return Unit.INSTANCE;
        }
        // The group scopes the remembered action, so the same action is kept across recompositions
        // and rebuilt only when the context changes.
        composer2.startReplaceableGroup(1102652688);
        boolean contextChanged = composer2.changed(this.context);
        Object remembered = composer2.rememberedValue();
        // Recreate the action when the context changes or nothing is remembered yet
        if (contextChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new ContextAction(this.context, 0);
            composer2.updateRememberedValue(remembered);
        }
        Function0 action = (Function0) remembered;
        composer2.endReplaceableGroup();
        AppUtils.NotificationItem(alertPayload, action, composer2, 8);
        return Unit.INSTANCE;
    }
}
