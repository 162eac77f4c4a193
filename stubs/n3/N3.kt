// Stand-ins for R8-merged compose statics: CrossAxisAlignment (b_2, with throwOnFailure as M), Rect/focus helpers (a_2) and packing/drag-and-drop helpers (h_2).
package n3

import kotlin.math.roundToInt

fun interface b_2 {
    fun d(size: Int, layoutDirection: h2.l_2): Int

    companion object {
        // A failure reaches invokeSuspend as the Result itself (see app.coroutine.BaseContinuationImpl).
        @JvmStatic fun M(result: Any?) { if (result is Result<*>) result.getOrThrow() }
    }
}

enum class FocusResult { None, Cancelled, Redirected, RedirectCancelled }

object a_2 {
    @JvmStatic fun d(offset: Long, size: Long): y0.d_2 {
        val x = h_2.x(offset); val y = h_2.y(offset)
        return y0.d_2(x, y, x + h_2.x(size), y + h_2.y(size))
    }

    @JvmStatic fun K(node: Any?) = if ((node as t0.k_2).p) FocusResult.None else FocusResult.Cancelled

    /**
     * Unlike compose-ui requestFocus, this only marks an attached node as focused and returns its
     * flag, with no focus transaction or parent checks.
     */
    @JvmStatic fun L(node: Any?): Boolean {
        val target = node as x0.n_2
        if (target.p) target.focused = true
        return target.focused
    }
}

object h_2 {
    @JvmStatic fun a(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
    @JvmStatic fun x(packed: Long) = Float.fromBits((packed shr 32).toInt())
    @JvmStatic fun y(packed: Long) = Float.fromBits(packed.toInt())
    @JvmStatic fun c(width: Int, height: Int) = a(width.toFloat(), height.toFloat())

    @JvmStatic fun e(node: Any?, position: Long): Boolean {
        val r = (node as v0.d_2).bounds ?: return false
        val px = x(position); val py = y(position)
        return px >= r.left && px < r.right && py >= r.top && py < r.bottom
    }
}
