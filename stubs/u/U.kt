// Stand-ins for foundation gesture and scroll internals: ScrollScope.scrollBy (j1_2, u0_2), ContentInViewNode (l_2: s = reverseDirection), PressGestureScopeImpl (q0_2), NoPressGesture (w1_2.a), the detectTapAndPress gesture block (c_2) and awaitEachGesture (f0_2.e, taking its continuation).
package u

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

fun interface j1_2 {
    fun a(delta: Float): Float
}

fun interface u0_2 {
    fun a(delta: Float): Float
}

class l_2(@JvmField val s: Boolean)

class q0_2(@JvmField val scope: i1.z_2)

typealias a1_2 = (Any?, Any?) -> Unit

object w1_2 {
    @JvmField val a: a1_2 = { _, _ -> }
}

// One gesture: a press at the origin, then a tap there.
class c_2(private val scope: v4.x_2, private val onPress: Function3<*, *, *, *>, private val onTap: Function1<*, *>, private val pressScope: q0_2, completion: Continuation<*>?) : suspend (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(gestureScope: Any?): Any? {
        (onPress as (Any?, Any?, Any?) -> Any?)(pressScope, y0.c_2.b, null)
        return (onTap as (Any?) -> Any?)(y0.c_2.b)
    }
}

object f0_2 {
    @JvmStatic fun e(scope: i1.z_2, block: c_2, completion: Continuation<Any?>): Any? =
        suspend { block(scope) }.startCoroutineUninterceptedOrReturn(completion)
}
