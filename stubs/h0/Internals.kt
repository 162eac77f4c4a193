// Stand-ins for Compose runtime internals: the Recomposer's private fields (q1_2, r0_2), ControlledComposition.invalidateAll (v_2) and snapshotFlow's builder (i2_2).
package h0

import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlin.coroutines.Continuation

interface v_2 {
    fun n()
}

class Cell(@Volatile @JvmField var value: Any?) {
    @Synchronized fun g(expected: Any?, update: Any?) = (value === expected).also { if (it) value = update }
}

/**
 * s only ever sets Idle or Inactive, never the Recomposer's pending-work or shutdown states, since
 * this holder tracks no pending work.
 */
class q1_2(@JvmField val u: Any?) {
    @JvmField val b = Any()
    @JvmField var d: Throwable? = null
    @JvmField val r = Cell(Recomposer.State.Inactive)
    @JvmField var c: v4.w0_2? = null
    @JvmField val compositions = ArrayList<v_2>()

    // Idle once a runner job is attached, Inactive without one.
    fun s() { if (d == null) r.value = if (c != null) Recomposer.State.Idle else Recomposer.State.Inactive }

    fun v(): List<v_2> = ArrayList(compositions)

    companion object {
        @JvmField val v = Cell(n0.b_2(o0.b_2.a, o0.b_2.a, n0.LinkMap(emptyMap())))
    }
}

object r0_2 {
    @JvmStatic fun b(info: Any?) {
        do {
            val set = q1_2.v.value as n0.b_2
        } while (!q1_2.v.g(set, set.minus(info)))
    }
}

class i2_2(private val block: () -> Any?, completion: Continuation<*>?) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) = collector.emitAll(snapshotFlow(block))
}
