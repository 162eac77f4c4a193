/*
 * A shared no-argument function object whose invoke always returns null.
 */
package app.functions

object NullLambda : () -> Nothing? {
    override fun invoke(): Nothing? = null
}
