/*
 * Supplies a lifecycle, a saved-state registry and a view-model store for composable content.
 * OverlayRemover uses it this way for the overlay. All three are created with the owner, and the
 * getters return the same objects each time. destroy ends the owner and is called at teardown,
 * after which the overlay manager drops its reference.
 */
package app.alert;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

public final class ComposeOwner implements SavedStateRegistryOwner, ViewModelStoreOwner {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public final SavedStateRegistryController savedStateController = new SavedStateRegistryController(this);
    public final ViewModelStore viewModelStore = new ViewModelStore();

    /**
     * The lifecycle moves to DESTROYED before the view models are cleared.
     */
    public final void destroy() {
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        this.viewModelStore.clear();
    }

    @Override
    public final Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }

    @Override
    public final SavedStateRegistry getSavedStateRegistry() {
        return this.savedStateController.getSavedStateRegistry();
    }

    @Override
    public final ViewModelStore getViewModelStore() {
        return this.viewModelStore;
    }
}
