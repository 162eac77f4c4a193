// Stand-in for androidx.savedstate: SavedStateRegistryOwner, SavedStateRegistryController and SavedStateRegistry.
package androidx.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

interface SavedStateRegistryOwner : LifecycleOwner {
    val savedStateRegistry: SavedStateRegistry
}

class SavedStateRegistry {
    var restoredState: Bundle? = null
        internal set
    var isRestored = false
        internal set
}

/**
 * This only stores the bundle, unlike androidx.savedstate, which also has state providers,
 * consumeRestoredStateForKey and performSave.
 */
class SavedStateRegistryController(private val owner: SavedStateRegistryOwner) {
    val savedStateRegistry = SavedStateRegistry()

    fun performRestore(savedState: Bundle?) {
        check(owner.lifecycle.currentState == Lifecycle.State.INITIALIZED) { "performRestore needs an INITIALIZED owner" }
        check(!savedStateRegistry.isRestored) { "SavedStateRegistry was already restored." }
        savedStateRegistry.restoredState = savedState
        savedStateRegistry.isRestored = true
    }
}
