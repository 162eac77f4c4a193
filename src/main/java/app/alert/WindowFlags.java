/*
 * Static helpers that make the alert activity turn the screen on and show over the lock screen.
 */
package app.alert;

import me.berel.nu.alert.AlertActivity;

public abstract class WindowFlags {
    public static void turnScreenOn(AlertActivity alertActivity) {
        alertActivity.setTurnScreenOn(true);
    }

    public static void showOverLockscreen(AlertActivity alertActivity) {
        alertActivity.setShowWhenLocked(true);
    }
}
