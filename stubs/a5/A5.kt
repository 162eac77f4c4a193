// Stand-ins for kotlinx.coroutines: ScopeCoroutine (u_2) and a Runnable handing a result to a consumer (i).
package a5

import kotlinx.coroutines.CompletableJob

class u_2(private val job: CompletableJob) {
    // Completes the job with the proposed state; while children still run, the waiting marker is returned.
    fun P(state: Any?): Any? {
        if (state is v4.o_2) job.completeExceptionally(state.a) else job.complete()
        return if (job.isCompleted) state else v4.z_2.e
    }
}

class i(val kind: Int, val consumer: Any?, val result: Any?, val flag: Boolean) : Runnable {
    override fun run() = (consumer as java.util.function.Consumer<Any?>).accept(result)
}
