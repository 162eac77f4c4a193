// Stand-in for androidx.savedstate (SavedStateRegistryOwner, SavedStateRegistryController, SavedStateRegistry) under the names ComposeOwner uses.
package savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

interface SavedStateOwner : LifecycleOwner {
    val savedStateRegistry: SavedStateStore
}

class SavedStateStore {
    var restoredState: Bundle? = null
        internal set
    var isRestored = false
        internal set
}

class SavedStateController(private val owner: SavedStateOwner) {
    @JvmField
    val registry = SavedStateStore()

    fun performRestore(savedState: Bundle?) {
        check(owner.lifecycle.currentState == Lifecycle.State.INITIALIZED) { "performRestore needs an INITIALIZED owner" }
        check(!registry.isRestored) { "SavedStateRegistry was already restored." }
        registry.restoredState = savedState
        registry.isRestored = true
    }
}
