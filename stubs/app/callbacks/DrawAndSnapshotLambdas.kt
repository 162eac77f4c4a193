// Stand-ins for small compose lambdas: the cursor blink effect (AnimationEffect), the cursor draw block (ComposeDrawScope), a pointer-position consumer (Recorder) and SnapshotStateObserver's sendNotifications body (DeferredAction).
package app.callbacks

import android.graphics.Paint
import app.animation.AnimatableState
import app.graphics.SizeSpec
import app.runtime.snapshots.NotifyHolder
import app.text.input.AnimationSpecHolder
import app.text.input.OffsetHolder
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class AnimationEffect(private val state: AnimatableState, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = state.snapTo(0f)
}

// Draws a 2px cursor at the selection start in the brush color, faded by the blink state.
class ComposeDrawScope(
    private val blink: AnimatableState,
    private val mapping: AnimationSpecHolder,
    private val value: OffsetHolder,
    private val state: ContentHolder,
    private val brush: SizeSpec,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val layout = state.d() ?: return Unit
        val r = layout.a.b(v1.w_2.e(value.range))
        val paint = Paint().apply { color = (brush.value shr 32).toInt(); this.alpha = (blink.value * 255).toInt() }
        (scope as b1.d_2).z().l().canvas.drawRect(r.left, r.top, r.left + 2f, r.bottom, paint)
        return Unit
    }
}

class Recorder {
    @JvmField val positions = ArrayList<Long>()

    fun record(position: Long) = positions.add(position)
}

class DeferredAction(private val kind: Int, private val target: Any?) : () -> Unit {
    override fun invoke() = (target as NotifyHolder).sendNotifications()
}
