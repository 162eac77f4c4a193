/*
 * Gives a continuation a fixed coroutine context and caches its intercepted form. The context
 * comes either from the constructor or from the completion, and reading it throws when both are
 * null. intercepted() asks the context's ContinuationInterceptor once and reuses the result.
 * releaseIntercepted hands a wrapper back to the interceptor and then stores CompletedContinuation
 * in the cache.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.Transient
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.REUSABLE_CLAIMED

abstract class ContinuationImpl public constructor(completion: Continuation<Any?>?, private val _context: CoroutineContext?) : BaseContinuationImpl(completion) {
  /**
   * Inherits the completion's context, which is null when there is no completion.
   */
  public constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

  public override val context: CoroutineContext
    get() {
      return this._context!!
    }


  @Transient
  private var intercepted: Continuation<Any?>? = null

  /**
   * Without an interceptor the continuation stands for itself, and either result is cached, so
   * later calls skip the lookup.
   */
  public fun intercepted(): Continuation<Any?> {
    var result: Continuation<Any?>? = this.intercepted

    if (result == null) {
      val interceptor: ContinuationInterceptor? = this.context[ContinuationInterceptor]

      if (interceptor == null) {
        result = this
      } else {
        result = interceptor.interceptContinuation(this)
      }
      this.intercepted = result
    }
    return result
  }

  public override fun releaseIntercepted() {
    val intercepted: Continuation<Any?>? = this.intercepted
    // Only a distinct wrapper is released, because a continuation that stands for itself has
    // nothing to return.
    if (intercepted != null && intercepted !== this) {
      this.context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
    }
    // After release the cache is non-null, so intercepted() returns this marker instead of asking
    // the interceptor again.
    this.intercepted = CompletedContinuation
  }
}
