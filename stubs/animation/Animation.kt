// Stand-ins for compose-animation internals: an animation host, AnimationScope, DrawResult, FiniteAnimationSpec, Transition.Segment and AnimationVector1D/4D.
package animation

import androidx.compose.runtime.State

interface AnimationHost {
    fun invalidate()
}

class AnimationScope(@JvmField val valueState: State<Any?>, @JvmField val velocity: Any?)

class DrawResult(@JvmField val block: (Any?) -> Any?)

interface FiniteSpec

fun interface TransitionSegment {
    fun isTransitioning(initial: Any?, target: Any?): Boolean
}

class Vector1(@JvmField val value: Float)

class Vector4(@JvmField val v1: Float, @JvmField val v2: Float, @JvmField val v3: Float, @JvmField val v4: Float)
