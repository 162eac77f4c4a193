/*
 * Holds a shared method context built from three nulls and a mutable current context that starts
 * as null.
 */
package app.coroutine;

import app.callbacks.MethodContext;

public abstract class CoroutineDefaults {
    public static final MethodContext EMPTY = new MethodContext(null, null, null);
    public static MethodContext current;
}
