// Stand-ins for kotlin.coroutines intrinsics: COROUTINE_SUSPENDED (a_2) and the continuations made by createCoroutineUnintercepted (b_2, c_2) and createSimpleCoroutineForSuspendFunction (d_2, e_2).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package e4

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

object a_2 {
    @JvmField val COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

// Label 0 starts the block with this continuation, label 1 hands its result on.
private fun step(label: Int, result: Result<Any?>, start: () -> Any?): Any? = when (label) {
    0 -> { result.getOrThrow(); start() }
    1 -> result.getOrThrow()
    else -> throw IllegalStateException("This coroutine had already completed")
}

internal class b_2(completion: Continuation<Any?>, val receiver: Any?, val block: (Any?, Continuation<Any?>) -> Any?) : RestrictedContinuationImpl(completion) {
    private var label = 0
    override fun invokeSuspend(result: Result<Any?>) = step(label++, result) { block(receiver, this) }
}

internal class c_2(completion: Continuation<Any?>, context: CoroutineContext, val block: (Any?, Continuation<Any?>) -> Any?, val receiver: Any?) : ContinuationImpl(completion, context) {
    private var label = 0
    override fun invokeSuspend(result: Result<Any?>) = step(label++, result) { block(receiver, this) }
}

internal class d_2(completion: Continuation<Any?>) : RestrictedContinuationImpl(completion) {
    override fun invokeSuspend(result: Result<Any?>) = result.getOrThrow()
}

internal class e_2(completion: Continuation<Any?>, context: CoroutineContext) : ContinuationImpl(completion, context) {
    override fun invokeSuspend(result: Result<Any?>) = result.getOrThrow()
}
