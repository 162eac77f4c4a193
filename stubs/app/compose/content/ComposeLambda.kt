// Stand-in for animate()'s (value, velocity) callback.
package app.compose.content

fun interface ComposeLambda {
    fun invoke(value: Any?, velocity: Float)
}
