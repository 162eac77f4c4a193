/*
 * Holds a payload and two booleans for the notification card content composable and makes that
 * call once invoke supplies the composer; the second invoke argument is ignored.
 */
package app.alert;

import app.util.AppUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Renders the card content with the captured state; the lowest flag bit is set.
 */
public final class ToggleLambda implements Function2 {
    public final AlertPayload payload;
    public final boolean enabled;
    public final boolean checked;
    public final int flags;

    public ToggleLambda(AlertPayload alertPayload, boolean enabled, boolean checked, int flags) {
        this.payload = alertPayload;
        this.enabled = enabled;
        this.checked = checked;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // For example, stored flags 4 become 4 | 1 = 5 before updateChangedFlags.
        AppUtils.NotificationCardContent(this.payload, this.enabled, this.checked, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
