// Stand-ins for Compose snapshot internals: SnapshotIdSet (IdSet, the invalid snapshot ids), ReadonlySnapshot (made through Snapshot.takeSnapshot), the snapshot id counter (Snapshots) and SnapshotStateObserver's scope map (StateObserver).
package snapshots

import androidx.compose.runtime.snapshots.Snapshot
import maps.ObjectIntMap

class IdSet(@JvmField val ids: LongArray)

fun ReadOnlySnapshot(id: Int, invalid: IdSet, readObserver: (Any?) -> Any?) = Snapshot.takeSnapshot { readObserver(it) }

object Snapshots {
    @JvmField val lock = Any()
    @JvmField var nextId = 1
}

class ScopeMap {
    @JvmField var currentScope: Any? = null
    @JvmField var currentToken = 0
    @JvmField var currentReads: ObjectIntMap? = null
    @JvmField val scopeReads = HashMap<Any?, ObjectIntMap>()

    fun recordRead(value: Any?, token: Int, scope: Any?, reads: ObjectIntMap) { reads[value] = token }
}

class StateObserver {
    @JvmField val lock = Any()
    @JvmField var currentMap: ScopeMap? = null
}
