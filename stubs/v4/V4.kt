// Stand-ins for kotlinx.coroutines: Job (w0_2), CoroutineScope (x_2), CompletedExceptionally (o_2) and builder statics (z_2).
package v4

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

fun interface w0_2 {
    fun a(cause: CancellationException)
}

interface x_2 {
    fun c(): CoroutineContext
}

class o_2(@JvmField val handled: Boolean, @JvmField val a: Throwable)

object z_2 {
    // Marks a coroutine that is completing but still waits for its children.
    @JvmField val e = Any()

    @JvmStatic fun u(state: Any?) = state

    @JvmStatic fun j(context: CoroutineContext) = w0_2 { context.job.cancel(it) }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun e(block: Any?, completion: Continuation<Any?>): Any? =
        suspend { coroutineScope { (block as suspend (CoroutineScope) -> Any?)(this) } }.startCoroutineUninterceptedOrReturn(completion)

    /**
     * Ignores flags and always starts with DEFAULT; kotlinx launch reads flags to pick defaults
     * for omitted arguments.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun p(scope: CoroutineScope, context: CoroutineContext?, block: Any?, flags: Int) =
        scope.launch(context ?: kotlin.coroutines.EmptyCoroutineContext, CoroutineStart.DEFAULT, block as suspend CoroutineScope.() -> Unit)
}
