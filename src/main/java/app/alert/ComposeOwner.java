package app.alert;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import savedstate.SavedStateController;
import savedstate.SavedStateOwner;
import savedstate.SavedStateStore;

/**
 * Lifecycle, saved-state and view-model owner for the overlay's composed content.
 */
public final class ComposeOwner implements SavedStateOwner, ViewModelStoreOwner {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public final SavedStateController savedStateController = new SavedStateController(this);
    public final ViewModelStore viewModelStore = new ViewModelStore();

    /**
     * The store is cleared after the lifecycle call, so view models are cleared last.
     */
    public final void destroy() {
        this.lifecycleRegistry.g(Lifecycle.State.DESTROYED);
        this.viewModelStore.clear();
    }

    @Override
    public final Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }

    @Override
    public final SavedStateStore getSavedStateRegistry() {
        return this.savedStateController.registry;
    }

    @Override
    public final ViewModelStore getViewModelStore() {
        return this.viewModelStore;
    }
}
