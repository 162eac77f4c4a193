// Stand-ins for foundation gesture-detector internals: the gesture state (u1_2) and the coroutine of each detector (u0_2).
package app.callbacks

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

interface u1_2 {
    suspend fun detect(host: i1.z_2, kind: Int)
}

class u0_2(private val host: i1.z_2, private val state: u1_2, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = state.detect(host, kind)
}
