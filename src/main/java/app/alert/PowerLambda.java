/*
 * Replays the notification timestamp composable with its captured payload and flag once invoke
 * supplies the composer. The low changed bit is forced on, and the second invoke argument is
 * ignored.
 */
package app.alert;

import app.util.AppUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PowerLambda implements Function2 {
    public final AlertPayload payload;
    public final boolean flag;
    public final int flags;

    public PowerLambda(AlertPayload alertPayload, boolean flag, int flags) {
        this.payload = alertPayload;
        this.flag = flag;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        AppUtils.NotificationTimestamp(this.payload, this.flag, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
