/*
 * Sets a captured mutable state to a value picked by kind. Kind 0 sets true, and kind 1 flips the
 * current boolean. Kinds 2 to 6 go to the home screen, and kind 7 goes home only once onboarding
 * is complete. Kinds 8 to 11 go to settings, diagnostics, update and onboarding. Kinds 12 and 13
 * set false, and any other kind sets true. The state must hold the value type its kind expects.
 */
package app.alert;

import app.messaging.Prefs;
import app.screens.Screen;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetter implements Function0 {
    public final MutableState state;
    public final int kind;

    /**
     * The boolean argument is not kept, and this constructor always builds kind 0.
     */
    public StateSetter(boolean flag, MutableState mutableState) {
        this.kind = 0;
        this.state = mutableState;
    }

    public StateSetter(MutableState mutableState, int kind) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 1:
                // Throws NullPointerException if the state holds null, and ClassCastException if
                // it holds anything other than a Boolean.
                this.state.setValue(!((Boolean) this.state.getValue()).booleanValue());
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Screen.HOME);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Screen.HOME);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Screen.HOME);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(Screen.HOME);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(Screen.HOME);
                return Unit.INSTANCE;
            case 7:
                // Before onboarding is complete, the state is set to its own current value, so the
                // screen stays the same.
                this.state.setValue(Prefs.getBoolean("onboard_complete", false) ? Screen.HOME : (Screen) this.state.getValue());
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(Screen.SETTINGS);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(Screen.DIAGNOSTICS);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(Screen.UPDATE);
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(Screen.ONBOARDING);
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
