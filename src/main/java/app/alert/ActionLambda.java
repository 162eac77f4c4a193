/*
 * Holds the arguments for a composable call and makes that call once invoke supplies the composer.
 * Kinds 0 and 1 render a notification body from a payload, a privacy mode, two flags and a
 * no-argument callback. Any other kind renders a switch row from two strings, two flags and a
 * one-argument callback. Each kind casts the Object and Function fields to its own types, so the
 * constructor arguments must match the chosen kind or invoke throws ClassCastException. The second
 * invoke argument is ignored.
 */
package app.alert;

import app.messaging.PrivacyMode;
import app.util.AppUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function2 {
    public final Object primary;
    public final Object secondary;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final Function callback;
    public final int flags;
    public final int kind;

    public ActionLambda(Object primary, Object secondary, boolean flagOne, boolean flagTwo, Function callback, int flags, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Kinds 0 and 1 take exactly the same path.
        switch (this.kind) {
            case 0:
                AppUtils.NotificationBody((AlertPayload) this.primary, (PrivacyMode) this.secondary, this.flagOne, this.flagTwo, (Function0) this.callback, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                AppUtils.NotificationBody((AlertPayload) this.primary, (PrivacyMode) this.secondary, this.flagOne, this.flagTwo, (Function0) this.callback, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                // The lowest flag bit is always set before passing on.
                common.AppUtils.SwitchRow((String) this.primary, (String) this.secondary, this.flagOne, this.flagTwo, (Function1) this.callback, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
