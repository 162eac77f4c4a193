// Stand-in for kotlin.coroutines.jvm.internal.BaseContinuationImpl (internal): resumes by running invokeSuspend up the completion chain.
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class BaseContinuationImpl(@JvmField val completion: Continuation<Any?>?) : Continuation<Any?> {
    // A failure reaches invokeSuspend as the Result itself; n3.b_2.M rethrows it.
    final override fun resumeWith(result: Result<Any?>) {
        var current = this
        var param: Any? = if (result.isSuccess) result.getOrNull() else result
        while (true) {
            val completion = current.completion!!
            val outcome = try {
                val value = current.invokeSuspend(param)
                if (value === COROUTINE_SUSPENDED) return
                Result.success(value)
            } catch (e: Throwable) {
                Result.failure(e)
            }
            current.releaseIntercepted()
            if (completion !is BaseContinuationImpl) return completion.resumeWith(outcome)
            current = completion
            param = if (outcome.isSuccess) outcome.getOrNull() else outcome
        }
    }

    abstract fun invokeSuspend(result: Any?): Any?

    open fun releaseIntercepted() {}

    open fun create(value: Any?, completion: Continuation<Any?>): Continuation<*> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    /**
     * This always uses the class name, while the standard library shows the source location from
     * debug metadata when it is present.
     */
    override fun toString() = "Continuation at " + javaClass.name
}

abstract class BaseContinuation(completion: Continuation<Any?>?) : BaseContinuationImpl(completion)

object CompletedContinuation : Continuation<Any?> {
    override val context get() = throw IllegalStateException("This continuation is already complete")
    override fun resumeWith(result: Result<Any?>) = throw IllegalStateException("This continuation is already complete")
}
