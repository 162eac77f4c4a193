/*
 * Groups small actions by kind. Kind 0 returns true, and kind 1 does nothing. Kinds 2 to 4 each
 * store a different value under the snooze_mode preference. Any other kind writes 0 to
 * paused_until.
 */
package app.alert;

import android.content.SharedPreferences;
import android.os.Handler;

import app.messaging.Prefs;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SnoozeAction implements Function0 {
    public final int kind;

    public SnoozeAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Handler handler = AlertSound.handler;
                return Boolean.TRUE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                SharedPreferences preferences = Prefs.getPreferences();
                // Kinds 2, 3 and 4 all write the same key, so the most recent call decides the
                // stored mode.
                Prefs.putString("snooze_mode", "never");
                return Unit.INSTANCE;
            case 3:
                SharedPreferences preferences2 = Prefs.getPreferences();
                Prefs.putString("snooze_mode", "troll_then_allow");
                return Unit.INSTANCE;
            case 4:
                SharedPreferences preferences3 = Prefs.getPreferences();
                Prefs.putString("snooze_mode", "real");
                return Unit.INSTANCE;
            default:
                Prefs.putLong("paused_until", 0L);
                return Unit.INSTANCE;
        }
    }
}
