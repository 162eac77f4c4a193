// Stand-ins for compose-animation EnterExitTransition internals (EnterExitNode: enter/exit data with an optional ChangeSize spec), EnterExitState, the default size spring (VisibilityDefaults) and the border's outline draw block (OutlineDrawer).
package visibility

import animation.FiniteSpec
import decoration.borderPaint
import n3.h_2

class ChangeSize(@JvmField val animationSpec: FiniteSpec)

class TransitionData(@JvmField val changeSize: ChangeSize?)

class Transition(@JvmField val data: TransitionData)

class EnterExitNode(@JvmField val enter: Transition, @JvmField val exit: Transition)

enum class EnterExitState { PreEnter, Visible, PostExit }

object VisibilityDefaults {
    @JvmField val sizeSpec = object : FiniteSpec {}
}

// Fills or strokes the rectangle at offset with the given size in the brush color.
class OutlineDrawer(private val brush: Any?, private val offset: Long, private val size: Long, private val style: drawstyle.DrawStyle, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val x = h_2.x(offset); val y = h_2.y(offset)
        (scope as b1.d_2).z().l().canvas.drawRect(x, y, x + h_2.x(size), y + h_2.y(size), borderPaint(brush, style))
        return Unit
    }
}
