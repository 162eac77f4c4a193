// Stand-ins for compose-animation: Animatable<Float> (AnimatableState, made by AnimatableStates.of) and a composable restart target (ContentSlot3).
package app.animation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableFloatStateOf

class AnimatableState(initial: Float) {
    private val state = mutableFloatStateOf(initial)
    val value get() = state.floatValue

    fun snapTo(target: Float) { state.floatValue = target }
}

object AnimatableStates {
    @JvmStatic fun of(initial: Float) = AnimatableState(initial)
}

class ContentSlot3(private val body: (Composer, Int) -> Unit) {
    fun content(composer: Composer, changed: Int) = body(composer, changed)
}
