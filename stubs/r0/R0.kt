// Stand-ins for the Compose snapshot system's privates: global lock and apply observers (o_2) and emptyLambda (m_2).
package r0

import androidx.compose.runtime.snapshots.Snapshot

object o_2 {
    @JvmField val a = Snapshot
    @JvmField val b = Any()
    @JvmField var g: List<Any?> = emptyList()

    @JvmStatic fun f(block: Any?) = Snapshot.sendApplyNotifications()
}

object m_2 {
    @JvmField val f: (Any?) -> Unit = {}
}
