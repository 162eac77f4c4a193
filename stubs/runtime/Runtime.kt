// Stand-ins for Compose runtime internals: the Choreographer (FrameClock), CompositionImpl.recordReadOf (ObservedComposition), Recomposer's private run state (RecomposeRunner).
package runtime

import android.view.Choreographer
import androidx.compose.runtime.Recomposer
import java.util.concurrent.atomic.AtomicReference

object FrameClock {
    val choreographer: Choreographer get() = Choreographer.getInstance()
}

class ObservedComposition {
    @JvmField val reads = HashSet<Any?>()

    fun recordRead(value: Any?) = reads.add(value)
}

class RecomposeRunner {
    @JvmField val stateLock = Any()
    @JvmField var runnerJob: jobs.TaskSupport? = null
    @JvmField val state = AtomicReference<Recomposer.State?>(null)
    @JvmField var pendingWork: Any? = null
    @JvmField var closeCause: Throwable? = null
}
