/*
 * Makes one of two composable calls once invoke supplies the composer. Kind 0 passes the alert
 * activity, the stored flags, the composer and the incoming Integer to the activity's finish
 * bridge and returns that result. Any other kind renders a section header titled by the target
 * string.
 */
package app.alert;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.berel.nu.alert.AlertActivity;

public final class AlertLambda implements Function2 {
    public final Object target;
    public final int kind;
    public final int flags;

    public AlertLambda(int flags, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return AlertActivity.launchFinishBridge((AlertActivity) this.target, this.flags, (Composer) p1, ((Integer) p2).intValue());
            default:
                common.AppUtils.SectionHeader((String) this.target, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
