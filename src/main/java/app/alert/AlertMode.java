/*
 * Lists the three ways an alert can be shown, each with a short text label.
 */
package app.alert;

public enum AlertMode {
    OVERLAY("overlay"),
    FSI("fsi"),
    NOTIFICATION("notif");
    
    public final String label;

    AlertMode(String label) {
        this.label = label;
    }
}
