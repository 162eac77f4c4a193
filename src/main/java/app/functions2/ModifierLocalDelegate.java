/*
 * Ties provider lookups to a ModifierSource field that must be assigned before use, and produce
 * casts the source's backing value to ModifierState.
 */
package app.functions2;

import app.state.ModifierKeys;
import app.state.ModifierSource;
import app.state.ModifierState;
import app.ui.UiHelpers;

/**
 * Provides the [source]'s current [ModifierState] for the single key [ModifierKeys.key].
 */
public final class ModifierLocalDelegate extends UiHelpers {
    public ModifierSource source;

    @Override
    public boolean matches(FunctionWrapper key) {
        ModifierSource source = this.source;
        // getClass throws NullPointerException when source is unset, before any key comparison.
        source.getClass();
        return key == ModifierKeys.key;
    }

    @Override
    public Object produce(FunctionWrapper key) {
        ModifierSource source = this.source;
        source.getClass();
        // produce must only follow a true matches, because any other key throws.
        if (key != ModifierKeys.key) throw new IllegalStateException("Check failed.");
        return (ModifierState) source.backing.getValue();
    }
}
