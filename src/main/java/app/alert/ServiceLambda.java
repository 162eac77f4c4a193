/*
 * Holds every argument of the action button composable: the label, a VectorIcon, two long values,
 * a modifier, the enabled state and the click action. It makes that call once invoke supplies the
 * composer.
 */
package app.alert;

import app.util.AppUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import graphics.VectorIcon;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;

public final class ServiceLambda implements Function2 {
    public final String label;
    public final VectorIcon tint;
    public final long width;
    public final long height;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function0 onClick;
    public final int flags;
    public final int extraFlags;

    public ServiceLambda(String label, VectorIcon tint, long width, long height, Modifier modifier, boolean enabled, Function0 onClick, int flags, int extraFlags) {
        this.label = label;
        this.tint = tint;
        this.width = width;
        this.height = height;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    /**
     * p2 is not used.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // The low bit of flags is forced on before updateChangedFlags, so flags 6 becomes 7.
        // extraFlags passes through unchanged as the last argument.
        AppUtils.ActionButton(this.label, this.tint, this.width, this.height, this.modifier, this.enabled, this.onClick, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
        return Unit.INSTANCE;
    }
}
