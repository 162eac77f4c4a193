// Stand-ins for Compose snapshot internals: StateObjectImpl.isReadIn (SnapshotItem) and SnapshotStateObserver's pending-change queue (NotifyHolder).
package app.runtime.snapshots

import java.util.concurrent.atomic.AtomicReference

open class SnapshotItem {
    @JvmField var readerKinds = 0

    fun isReadIn(kind: Int) = readerKinds and kind != 0
}

// pendingChanges holds one change set or a list of them; drainChanges moves them to drained.
class NotifyHolder(@JvmField val onChangedExecutor: Any?, private val onChanged: (List<Set<Any?>>) -> Unit) {
    @JvmField val pendingChanges = AtomicReference<Any?>(null)
    @JvmField val drained = ArrayList<Set<Any?>>()

    fun sendNotifications() = synchronized(drained) { onChanged(drained.toList()); drained.clear() }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun drainChanges(holder: NotifyHolder): Boolean {
            val pending = holder.pendingChanges.getAndSet(null) ?: return false
            synchronized(holder.drained) {
                if (pending is Set<*>) holder.drained.add(pending as Set<Any?>) else holder.drained.addAll(pending as List<Set<Any?>>)
            }
            return true
        }
    }
}
