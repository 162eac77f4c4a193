// Stand-in for androidx.activity.OnBackPressedDispatcher and OnBackPressedCallback (activity): back presses go to the last enabled callback, else to the fallback.
package androidx.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

abstract class OnBackPressedCallback(enabled: Boolean) {
    var isEnabled = enabled
    internal val removers = ArrayList<() -> Unit>()

    abstract fun handleOnBackPressed()

    fun remove() {
        removers.toList().forEach { it() }
        removers.clear()
    }
}

class OnBackPressedDispatcher(private val fallback: () -> Unit) {
    private val callbacks = ArrayList<OnBackPressedCallback>()

    fun addCallback(callback: OnBackPressedCallback) {
        callbacks += callback
        callback.removers += { callbacks -= callback }
    }

    fun addCallback(owner: LifecycleOwner, callback: OnBackPressedCallback) {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> callbacks += callback
                Lifecycle.Event.ON_STOP -> callbacks -= callback
                // Destroy runs every remover of the callback, so it also ends the callback's other
                // registrations; the library ends only the registration made with this owner.
                Lifecycle.Event.ON_DESTROY -> callback.remove()
                else -> {}
            }
        }
        lifecycle.addObserver(observer)
        callback.removers += {
            lifecycle.removeObserver(observer)
            callbacks -= callback
        }
    }

    fun onBackPressed() {
        val callback = callbacks.lastOrNull { it.isEnabled }
        if (callback != null) callback.handleOnBackPressed() else fallback()
    }
}
