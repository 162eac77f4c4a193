/*
 * Java-facing aliases with lower-case names that forward the three settings row composables to
 * app.util.AppUtils.Companion, passing the composer and masks on unchanged.
 */
package components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The settings rows in compiled form: optionRow is AppUtils.SelectableItem, switchRow SwitchRow and
 * infoRow InfoRow.
 */
public final class SettingsRows {
    /**
     * No instances are made; only the static forwarders are used.
     */
    private SettingsRows() {
    }

    /**
     * Has the same target as common.AppUtils.SelectableItem, so both paths render the same row for
     * the same arguments.
     */
    public static void optionRow(String title, String subtitle, boolean selected, Function0 onSelect, Composer composer, int changed, int defaults) {
        app.util.AppUtils.Companion.SelectableItem(title, subtitle, selected, onSelect, composer, changed, defaults);
    }

    public static void switchRow(String title, String subtitle, boolean checked, boolean disabled, Function1 onChange, Composer composer, int changed) {
        app.util.AppUtils.Companion.SwitchRow(title, subtitle, checked, disabled, onChange, composer, changed);
    }

    public static void infoRow(String label, String value, Composer composer, int changed) {
        app.util.AppUtils.Companion.InfoRow(label, value, composer, changed);
    }
}
