/*
 * Makes one of two composable calls once invoke supplies the composer. The constructor used fixes
 * the kind. The payload constructor renders a notification item with its action. The two-action
 * constructor renders the setup wizard.
 */
package app.alert;

import app.screens.SetupScreens;
import app.util.AppUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ThemedLambda implements Function2 {
    public final Object operand;
    public final int kind;
    public final Function0 action;

    public ThemedLambda(Function0 action, Function0 action2, int flags) {
        this.kind = 1;
        this.action = action;
        // The second action is stored in the shared operand field and cast back in invoke.
        this.operand = action2;
    }

    public ThemedLambda(AlertPayload alertPayload, Function0 action, int flags) {
        this.kind = 0;
        this.operand = alertPayload;
        this.action = action;
    }

    /**
     * p2 is not used.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p1;
                // Each kind passes a fixed value through updateChangedFlags: 9 for the item and 1
                // for the wizard.
                AppUtils.NotificationItem((AlertPayload) this.operand, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p1;
                SetupScreens.SetupWizard(this.action, (Function0) this.operand, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
