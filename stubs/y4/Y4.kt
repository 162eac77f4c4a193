// Stand-ins for kotlinx.coroutines.flow: MutableStateFlow (MutableState, mutableStateOf) and SafeFlow (p_2).
package y4

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class MutableState<T>(private val flow: MutableStateFlow<T>) : MutableStateFlow<T> by flow {
    @Suppress("UNCHECKED_CAST")
    fun updateState(expected: Any?, value: T): Boolean =
        if (expected == null) { flow.value = value; true } else flow.compareAndSet(expected as T, value)
}

fun <T> mutableStateOf(value: T) = MutableState(MutableStateFlow(value))

class p_2(private val block: suspend (FlowCollector<Any?>) -> Unit) {
    fun collect(collector: FlowCollector<Any?>, completion: Continuation<Any?>): Any? =
        suspend { flow(block).collect(collector) }.startCoroutineUninterceptedOrReturn(completion)
}
