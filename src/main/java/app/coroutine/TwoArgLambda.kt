/*
 * Suspend lambda base built on RestrictedCoroutine whose arity is always 2 and which prints as a
 * lambda when it has no completion.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class TwoArgLambda public constructor(completion: Continuation<Any?>?) : RestrictedCoroutine(completion), FunctionBase<Any?> {
  public final override val arity: Int = 2


  public final override fun toString(): String {
    return if (this.completion == null) Reflection.renderLambdaToString(this) else super.toString()
  }
}
