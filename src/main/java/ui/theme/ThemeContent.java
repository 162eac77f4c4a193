package ui.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.composed.ComposedModifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemeContent implements Function2 {
    public final boolean darkTheme;
    public final ComposedModifier colors;

    public ThemeContent(boolean darkTheme, ComposedModifier colors, int changed) {
        this.darkTheme = darkTheme;
        this.colors = colors;
    }

    /**
     * Restart block for ThemePreview: reruns it with the captured darkTheme and colors.
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int $dirty = RecomposeScopeImplKt.updateChangedFlags(49);
        ThemeDefaults.ThemePreview(darkTheme, colors, composer, $dirty);
        return Unit.INSTANCE;
    }
}
