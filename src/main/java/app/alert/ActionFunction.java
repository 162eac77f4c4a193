/*
 * Packs three no-argument actions into one Function0, picked by kind: closing the alert activity
 * and removing its task, testing whether a captured payload is the one the presenter currently
 * shows, or hiding a soft keyboard. Each case casts target to its own type, so the target must
 * match the kind.
 */
package app.alert;

import androidx.compose.ui.platform.SoftwareKeyboardController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import me.berel.nu.alert.AlertActivity;

public final class ActionFunction implements Function0 {
    public final int kind;
    public final Object target;

    public ActionFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((AlertActivity) this.target).finishAndRemoveTask();
                return Unit.INSTANCE;
            case 1:
                AlertPayload target = (AlertPayload) this.target;
                AlertPayload alertPayload = (AlertPayload) AlertPresenter.currentPayload.getValue();
                // Returns false when nothing is presented. Otherwise the match is by id alone, so
                // a different payload object with the same id counts as current.
                return Boolean.valueOf(alertPayload != null && alertPayload.id == target.id);
            default:
                // A null controller is a no-op.
                SoftwareKeyboardController keyboard = (SoftwareKeyboardController) this.target;
                if (keyboard != null) {
                    keyboard.hide();
                }
                return Unit.INSTANCE;
        }
    }
}
