// Stand-ins for pieces of foundation and compose-ui used by DispatchLambda2: ScrollState (ScrollPosition), an outlined StringBuilder append (Strings), the Recomposer runner-job completion / border path draw lambda (BoundLambda), drawContainedDrawModifiers (CapturingLambda) and an invalidation lambda (KindLambda).
package app.callbacks

import androidx.compose.runtime.Recomposer
import runtime.RecomposeRunner
import java.util.concurrent.atomic.AtomicReference

class ScrollPosition(@JvmField val offset: AtomicReference<Float>, @JvmField val maxOffset: AtomicReference<Float>)

object Strings {
    @JvmStatic fun closeWith(sb: StringBuilder, value: Int, end: Char) = sb.append(value).append(end).toString()
}

// Kind 10: records the close cause and shuts the runner down. Kind 21: draws the path in the brush color.
class BoundLambda(private val first: Any?, private val kind: Int, private val second: Any?) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        if (kind == 10) {
            val runner = first as RecomposeRunner
            synchronized(runner.stateLock) {
                runner.closeCause = (second as Throwable?) ?: arg as Throwable?
                runner.runnerJob = null
                runner.state.set(Recomposer.State.ShutDown)
            }
        } else {
            val paint = decoration.borderPaint(second, drawstyle.FillStyle.INSTANCE)
            (arg as b1.d_2).z().l().canvas.drawPath((first as graphics.OutlinePath).androidPath, paint)
        }
        return Unit
    }
}

class CapturingLambda(private val coordinator: nodes.NodeCoordinator, private val kind: Int, private val canvas: Any?) : () -> Unit {
    override fun invoke() = coordinator.draw(canvas)
}

class KindLambda(private val kind: Int, private val target: Any?) : () -> Unit {
    override fun invoke() = if (kind == 6) (target as platform.ViewLayer).invalidate() else (target as animation.AnimationHost).invalidate()
}
