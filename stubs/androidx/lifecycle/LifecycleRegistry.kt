// Stand-in for androidx.lifecycle.LifecycleRegistry (lifecycle-runtime): holds an owner's state and moves each observer through the events in between.
package androidx.lifecycle

import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.Lifecycle.State

/**
 * Calls from any thread are accepted here, unlike lifecycle-runtime, which throws off the main
 * thread; observers also stay registered after DESTROYED, where lifecycle-runtime drops them.
 */
class LifecycleRegistry(private val owner: LifecycleOwner) : Lifecycle() {
    private class Entry(val observer: LifecycleObserver, val target: LifecycleEventObserver, var state: State)

    private val entries = ArrayList<Entry>()

    override var currentState = State.INITIALIZED
        set(value) {
            val down = value < field
            field = value
            (if (down) entries.reversed() else entries.toList()).forEach { sync(it) }
        }

    override fun addObserver(observer: LifecycleObserver) {
        if (entries.any { it.observer === observer }) return
        val start = if (currentState == State.DESTROYED) State.DESTROYED else State.INITIALIZED
        val entry = Entry(observer, Lifecycling.lifecycleEventObserver(observer), start)
        entries += entry
        sync(entry)
    }

    override fun removeObserver(observer: LifecycleObserver) {
        entries.removeAll { it.observer === observer }
    }

    private fun sync(entry: Entry) {
        while (entry.state != currentState && entry in entries) {
            val event = if (entry.state < currentState) Event.upFrom(entry.state) else Event.downFrom(entry.state)
            entry.state = event?.targetState ?: currentState
            if (event != null) entry.target.onStateChanged(owner, event)
        }
    }
}
