// Stand-ins for androidx.core EdgeEffectCompat: pre-31 onPull (b_2.a) and the API 31 getDistance / onPullDistance (c_2.b / c_2.c), handed on to EdgeEffect.
package c3

import android.widget.EdgeEffect

object b_2 {
    @JvmStatic fun a(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float) = edgeEffect.onPull(deltaDistance, displacement)
}

object c_2 {
    @JvmStatic fun b(edgeEffect: EdgeEffect) = edgeEffect.distance
    @JvmStatic fun c(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float) = edgeEffect.onPullDistance(deltaDistance, displacement)
}
