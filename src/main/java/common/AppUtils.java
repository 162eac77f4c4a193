/*
 * Static Java entry points, each forwarding its call, composer and change mask included, to the
 * matching composable on app.util.AppUtils.Companion. Java callers therefore drive the same rows
 * as Kotlin ones, and nothing is stored: each method is a single delegation.
 */
package common;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * The compiled call forms of app.util.AppUtils' rows, for callers that pass the composer by hand.
 */
public final class AppUtils {
    /**
     * Private, so the class is used only through its static methods.
     */
    private AppUtils() {
    }

    public static void InfoRow(String label, String value, Composer composer, int changed) {
        app.util.AppUtils.Companion.InfoRow(label, value, composer, changed);
    }

    /**
     * Both masks are passed on untouched; the callee, not this method, interprets them.
     */
    public static void SelectableItem(String title, String subtitle, boolean selected, Function0 onSelect, Composer composer, int changed, int defaults) {
        app.util.AppUtils.Companion.SelectableItem(title, subtitle, selected, onSelect, composer, changed, defaults);
    }

    public static void Divider(Composer composer, int changed) {
        app.util.AppUtils.Companion.Divider(composer, changed);
    }

    public static void SwitchRow(String title, String subtitle, boolean checked, boolean disabled, Function1 onChange, Composer composer, int changed) {
        app.util.AppUtils.Companion.SwitchRow(title, subtitle, checked, disabled, onChange, composer, changed);
    }

    public static void SectionHeader(String text, Composer composer, int changed) {
        app.util.AppUtils.Companion.SectionHeader(text, composer, changed);
    }

    /** The card keeps its own rounded shape; the contentPadding default (bit 2) applies. */
    public static void SurfaceCard(Modifier modifier, Shape shape, Function3 content, Composer composer, int changed) {
        app.util.AppUtils.Companion.SurfaceCard(modifier, null, content, composer, changed, 2);
    }
}
