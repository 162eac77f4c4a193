/*
 * Suspend lambda base with a caller-set arity that prints as a lambda when it has no completion
 * and otherwise uses the inherited text.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class LambdaImpl(override val arity: Int, completion: Continuation<Any?>?) : ContinuationImpl(completion), FunctionBase<Any?> {
  public override fun toString(): String {
    return if (this.completion == null) Reflection.renderLambdaToString(this) else super.toString()
  }
}
