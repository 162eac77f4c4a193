// Stand-ins for a kotlinx Job's cancel / invokeOnCompletion (TaskSupport) and a completion handler wrapping a one-argument function.
package jobs

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

class TaskSupport(private val job: Job) {
    fun cancel(cause: CancellationException) = job.cancel(cause)

    @OptIn(InternalCoroutinesApi::class)
    fun invokeOnCompletion(onCancelling: Boolean, invokeImmediately: Boolean, handler: (Throwable?) -> Unit) =
        job.invokeOnCompletion(onCancelling, invokeImmediately, handler)
}

class CompletionHandler(private val block: (Any?) -> Any?) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) { block(cause) }
}
