// Stand-in for kotlinx.coroutines.flow SafeFlow (p_2).
package y4

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class p_2(private val block: suspend (FlowCollector<Any?>) -> Unit) {
    fun collect(collector: FlowCollector<Any?>, completion: Continuation<Any?>): Any? =
        suspend { flow(block).collect(collector) }.startCoroutineUninterceptedOrReturn(completion)
}
