/*
 * Provider of one key whose value lives in Compose snapshot state, so reads made in produce can be
 * tracked and later writes to state reach those readers.
 */
package app.functions2;

import app.ui.UiHelpers;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

/**
 * Provides a single key, backed by a snapshot state that starts out null.
 */
public final class ModifierLocalValue extends UiHelpers {
    public final FunctionWrapper key;
    public final MutableState state;

    public ModifierLocalValue(FunctionWrapper key) {
        this.key = key;
        // Under structural equality, setting a value equal to the current one does not count as a
        // change.
        this.state = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public boolean matches(FunctionWrapper key) {
        // Keys compare by reference.
        return key == this.key;
    }

    @Override
    public Object produce(FunctionWrapper key) {
        if (key != this.key) throw new IllegalStateException("Check failed.");
        return state.getValue();
    }
}
