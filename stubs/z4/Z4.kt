// Stand-ins for kotlinx.coroutines.flow.internal: the NULL symbol (c_2), ChildCancelledException (k_2), ChannelFlowTransformLatest (j_2) and its launch block (h_2).
package z4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import java.util.concurrent.CancellationException

object c_2 {
    @JvmField val b = Any()
}

class k_2(message: String) : CancellationException(message)

class j_2(@JvmField val transform: suspend (FlowCollector<*>, Any?) -> Unit)

class h_2(private val flow: j_2, private val collector: FlowCollector<*>, private val value: Any?, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = flow.transform(collector, value)
}
