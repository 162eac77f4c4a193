/*
 * Holds every argument of the notification content composable and makes that call once invoke
 * supplies the composer.
 */
package app.alert;

import app.messaging.PrivacyMode;
import app.util.AppUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    public final AlertPayload payload;
    public final PrivacyMode privacy;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final Function0 action;
    public final int flags;
    public final int extraFlags;

    public ComposeLambda(AlertPayload alertPayload, PrivacyMode privacyMode, boolean flagOne, boolean flagTwo, Function0 action, int flags, int extraFlags) {
        this.payload = alertPayload;
        this.privacy = privacyMode;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.action = action;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    /**
     * p2 is not used.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // The low bit of flags is forced on before updateChangedFlags; for example, flags 4
        // becomes 5. extraFlags is passed through unchanged as the last argument.
        AppUtils.NotificationContent(this.payload, this.privacy, this.flagOne, this.flagTwo, this.action, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
        return Unit.INSTANCE;
    }
}
