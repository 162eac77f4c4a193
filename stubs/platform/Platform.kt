// Stand-ins for compose-ui platform internals: AndroidComposeView (HostView: its SnapshotStateObserver), GlobalSnapshotManager's sent flag (SnapshotNotifier.pending) and a layer (ViewLayer).
package platform

import androidx.compose.runtime.snapshots.SnapshotStateObserver
import java.util.concurrent.atomic.AtomicBoolean

class HostView(@JvmField val snapshotObserver: SnapshotStateObserver)

object SnapshotNotifier {
    @JvmField val pending = AtomicBoolean(false)
}

interface ViewLayer {
    fun invalidate()
}
