/*
 * Default provider that ModifierLocalNode.getProvider returns, through the shared EMPTY instance.
 */
package app.functions2;

import app.ui.UiHelpers;

/** Provider that supplies no keys. */
public final class ModifierLocalEmpty extends UiHelpers {
    public static final ModifierLocalEmpty EMPTY = new ModifierLocalEmpty();

    @Override
    public boolean matches(FunctionWrapper key) {
        return false;
    }

    @Override
    public Object produce(FunctionWrapper key) {
        // Only reached if a caller skips matches, which returns false for every key.
        throw new IllegalStateException("");
    }
}
