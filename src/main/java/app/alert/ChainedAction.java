/*
 * Wraps a no-argument action, runs it on invoke and always returns Unit. Kind 2 first records a
 * battery analytics event; every other kind only runs the action.
 */
package app.alert;

import analytics.Analytics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChainedAction implements Function0 {
    public final int kind;
    public final Function0 action;

    public ChainedAction(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0, 1 and the default all behave the same.
                this.action.invoke();
                break;
            case 1:
                this.action.invoke();
                break;
            case 2:
                Analytics.track("battery");
                this.action.invoke();
                break;
            default:
                this.action.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
