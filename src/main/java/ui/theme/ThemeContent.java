/*
 * Captures ThemePreview's arguments so a recompose scope can call it again through the Function2
 * interface.
 */
package ui.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemeContent implements Function2 {
    public final boolean darkTheme;
    public final Function2 content;

    public ThemeContent(boolean darkTheme, Function2 content, int changed) {
        this.darkTheme = darkTheme;
        this.content = content;
    }

    /**
     * Restart block for ThemePreview: reruns it with the captured darkTheme and content.
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        // The first argument must be a Composer, or the cast throws ClassCastException.
        Composer composer = (Composer) p1;
        // The changed flags come from the constant 49 alone, so every rerun passes the same value.
        int $dirty = RecomposeScopeImplKt.updateChangedFlags(49);
        ThemeDefaults.ThemePreview(darkTheme, content, composer, $dirty);
        return Unit.INSTANCE;
    }
}
