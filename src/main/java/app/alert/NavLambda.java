/*
 * Replays one of three composable calls from three captured values once invoke supplies the
 * composer. Kind 0 renders the notification dismiss bar from a modifier and two actions. Kind 1
 * renders a surface card from a modifier, a shape and a content lambda. Any other kind renders the
 * privacy selector from a label, a privacy mode and a change callback. Each kind casts the
 * captured fields to its own types, so the constructor arguments must match the kind.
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
import kotlin.jvm.functions.Function3;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.Modifier;

public final class NavLambda implements Function2 {
    public final Object first;
    public final Object second;
    public final Function third;
    public final int kind;

    public NavLambda(Object first, Object second, Function third, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The second invoke argument is never read.
        switch (this.kind) {
            case 0:
                Modifier modifier = (Modifier) this.first;
                Function0 action = (Function0) this.second;
                Function0 dismissAction = (Function0) this.third;
                Composer composer = (Composer) p1;
                // Each kind passes a fixed value through updateChangedFlags: 1 here and 385 for
                // the other two kinds.
                AppUtils.NotificationDismissBar(modifier, action, dismissAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                Modifier modifier2 = (Modifier) this.first;
                Shape shape = (Shape) this.second;
                Function3 function3 = (Function3) this.third;
                Composer composer2 = (Composer) p1;
                common.AppUtils.SurfaceCard(modifier2, shape, function3, composer2, RecomposeScopeImplKt.updateChangedFlags(385));
                return Unit.INSTANCE;
            default:
                String str = (String) this.first;
                PrivacyMode privacyMode = (PrivacyMode) this.second;
                Function1 function1 = (Function1) this.third;
                Composer composer3 = (Composer) p1;
                AppUtils.PrivacySelector(str, privacyMode, function1, composer3, RecomposeScopeImplKt.updateChangedFlags(385));
                return Unit.INSTANCE;
        }
    }
}
