/*
 * Packs fifteen unrelated callbacks into one single-argument function object. Each constructor
 * stores a kind number and up to three captured values. invoke switches on that kind and casts its
 * argument and the captured values back to the types that branch expects. The branches cover state
 * updates with change notification, canvas drawing, back-press registration, graphics-layer
 * properties, animation and scroll steps, drag-and-drop target search, child placement and a focus
 * search through ancestors. Kinds 0 to 13 have their own branches; any other kind, including 14
 * from the four-argument node constructor, reaches the focus search.
 */
package app.callbacks

import android.view.DragEvent
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import java.util.concurrent.CancellationException

class BranchingLambda : Lambda<Any?>, (Any?) -> Any? {
  /**
   * Chooses the branch in invoke. The same three slots hold different types per kind, so a slot
   * filled with a type its branch does not cast to makes invoke throw ClassCastException.
   */
  private val kind: Int
  private val first: Any?
  private val second: Any?
  private val third: Any?

  constructor(state: v2_2, input: j0_2, ref: Ref.ObjectRef<*>) : super(1) {
    // Branch 2 reads the callback from first, the state from second and the reference from third,
    // so the slots are filled in that order rather than in parameter order.
    kind = 2
    second = state
    first = input
    third = ref
  }

  constructor(first: Any?, second: Any?, third: Any?, kind: Int) : super(1) {
    this.kind = kind
    this.first = first
    this.second = second
    this.third = third
  }

  constructor(previous: Ref.FloatRef, scrollLogic: u.j1_2, last: Ref.FloatRef, state: v2_2) : super(1) {
    kind = 7
    first = previous
    second = scrollLogic
    third = last
  }

  constructor(node: x0.n_2, owner: x0.e_2, direction: Int, handled: Ref.BooleanRef) : super(1) {
    // No branch tests 14, so this kind falls through to the else branch, the focus search.
    kind = 14
    first = node
    second = owner
    third = handled
  }

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? {
    return when (kind) {
      0 -> {
        val value = p1 as b2.w_2
        (second as MutableState<Any?>).value = value
        val lastText = third as MutableState<Any?>
        // The comparison is made before lastText is overwritten, so the callback in first fires
        // only when the text differs from the one stored on the previous call.
        val unchanged = (lastText.value as String?) == value.a.d
        val text = value.a
        lastText.value = text.d
        if (!unchanged) (first as (Any?) -> Any?).invoke(text.d)
        Unit
      }
      1 -> {
        val drawScope = p1 as b1.d_2
        val state = first as r2_2
        val layoutProxy = state.d()
        if (layoutProxy != null) {
          val value = second as b2.w_2
          val offsetMapping = third as b2.q_2
          val canvas = drawScope.z().l()
          val layoutResult = layoutProxy.a
          val paragraph = layoutResult.b
          val selectionPaint = state.v
          val selection = value.b
          // Nothing is drawn for the selection when v1.w_2.b accepts it. Otherwise both ends are
          // mapped through offsetMapping, and an empty mapped range is skipped too.
          if (!v1.w_2.b(selection)) {
            val start = offsetMapping.b(v1.w_2.e(selection))
            val end = offsetMapping.b(v1.w_2.d(selection))
            if (start != end) {
              canvas.m(layoutResult.o(start, end), selectionPaint)
            }
          }
          val input = layoutResult.a
          val clip = layoutResult.d() && input.f != 3
          if (clip) {
            val size = layoutResult.c
            // size packs two ints: the high 32 bits give the first value and the low 32 bits the
            // second, so 0x0000006400000032 yields 100 and 50.
            val bounds = n3.a_2.d(y0.c_2.b, n3.h_2.c((size shr 32).toInt(), (size and 0xffffffffL).toInt()))
            // canvas.o() is paired with canvas.k() in the finally block, which runs under the same
            // clip condition, so the pairing also holds when drawing throws.
            canvas.o()
            z0.n_2.d(canvas, bounds)
          }
          val style = input.b.a
          val brush = style.a
          // Missing style values fall back to defaults, so the draw calls below never receive null
          // for them.
          val decoration = style.m ?: g2.j_2.b
          val shadow = style.n ?: z0.e0_2.d
          val drawStyle: b1.e_2 = style.p ?: b1.g_2.a
          try {
            val shaderBrush = brush.e()
            val unspecified = g2.m_2.a
            // A non-null result from brush.e() takes the first draw call with the alpha from c();
            // otherwise the color from d() is used. The unspecified brush gets alpha 1.0 or
            // z0.p_2.b instead.
            if (shaderBrush != null) {
              v1.i.b(paragraph, canvas, shaderBrush, if (brush !== unspecified) brush.c() else 1.0f, shadow, decoration, drawStyle)
            } else {
              v1.i.a(paragraph, canvas, if (brush !== unspecified) brush.d() else z0.p_2.b, shadow, decoration, drawStyle)
            }
          } finally {
            if (clip) canvas.k()
          }
        }
        Unit
      }
      2 -> {
        val commands = p1 as List<*>
        val state = second as v2_2
        val onValueChange = first as (Any?) -> Any?
        val session = (third as Ref.ObjectRef<*>).element as b2.c0_2?
        val newValue = state.i(commands)
        session?.a(null, newValue)
        onValueChange(newValue)
        Unit
      }
      3 -> {
        val registry = first as OnBackPressedDispatcher
        val owner = second as LifecycleOwner
        val callback = third as OnBackPressedCallback
        // Passing the owner ties the registration to that owner's lifecycle, as
        // OnBackPressedDispatcher.addCallback(LifecycleOwner, ...) does.
        registry.addCallback(owner, callback)
        z_2(2, callback)
      }
      4 -> {
        val target = p1 as z0.c0_2
        val scale = second as State<*>?
        val alpha = first as State<*>?
        target.b(if (alpha != null) (alpha.value as Number).toFloat() else 1.0f)
        target.d(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
        target.e(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
        val transformOrigin = third as State<*>?
        val origin = if (transformOrigin != null) {
          (transformOrigin.value as z0.i0_2).packedValue
        } else {
          z0.i0_2.a
        }
        target.f(origin)
        Unit
      }
      5 -> {
        val animationScope = p1 as s.h_2<Any?, Any?>
        val animatable = first as s.c_2<Any?, Any?>
        s.d_2.m(animationScope, animatable.c)
        val current = animationScope.e
        // The current value is passed through animatable.b. If that changes it, the new value is
        // written to both states, the scope's i flag is cleared, its d callback runs, and third
        // records that this happened.
        val clamped = animatable.b(current.value)
        if (clamped != current.value) {
          animatable.c.e.value = clamped
          (second as s.j_2<Any?, Any?>).e.value = clamped
          animationScope.i.value = false
          (animationScope.d as () -> Any?).invoke()
          (third as Ref.BooleanRef).element = true
        }
        Unit
      }
      6 -> {
        val delta = (p1 as Number).toFloat()
        // The sign turns delta into the direction that second expects, and the second
        // multiplication turns the result back. For example, delta 10 with sign -1 sends -10, and
        // a return of -4 gives consumed 4.
        val sign = if ((first as u.l_2).s) 1.0f else -1.0f
        val scaled = sign * delta
        val consumed = (second as u.u0_2).a(scaled) * sign
        // Any shortfall cancels the job, as in the example above, where 4 is less than 10.
        if (abs(consumed) < abs(delta)) {
          val job = third as v4.w0_2
          val message = "Scroll animation cancelled because scroll was not consumed ($consumed < $delta)"
          val exception = CancellationException(message)
          exception.initCause(null)
          job.a(exception)
        }
        Unit
      }
      7 -> {
        val animationScope = p1 as s.h_2<Any?, Any?>
        val current = (animationScope.e.value as Number).toFloat()
        val previous = first as Ref.FloatRef
        // Delta is the change since the previous frame: current 30 after previous 20 gives 10.
        val delta = current - previous.element
        val consumed = (second as u.j1_2).a(delta)
        // previous advances only after consumption, so the next frame measures only its own
        // change.
        previous.element = (animationScope.e.value as Number).toFloat()
        (third as Ref.FloatRef).element = (animationScope.a.b.invoke(animationScope.f) as Number).toFloat()
        // If more than 0.5 is left unconsumed, for example 9 consumed out of 10, the scope's i
        // flag is cleared and d is invoked.
        if (abs(delta - consumed) > 0.5f) {
          animationScope.i.value = false
          (animationScope.d as () -> Any?).invoke()
        }
        Unit
      }
      8 -> {
        val target = p1 as v0.d_2
        val accepted = first as Ref.BooleanRef
        val before = accepted.element
        // Each target that reports interest through y0 is added to the manager's set b. accepted
        // becomes true once any target has done so, and returning true keeps the visit going.
        val interested = target.y0(second as s.c1_2)
        val root = third as v0.d_2
        if (interested) {
          ((n1.f_2.A(root) as o1.t_2).dragAndDropManager as o1.g1_2).b.add(target)
        }
        accepted.element = before or interested
        true
      }
      9 -> {
        val node = p1 as n1.k1_2
        if (node is v0.d_2) {
          // Only targets already recorded in the manager's set are hit-tested against the event
          // position. The first match is stored in first and stops the traversal.
          if (((n1.f_2.A(second as v0.d_2) as o1.t_2).dragAndDropManager as o1.g1_2).b.contains(node)) {
            val event = (third as s.c1_2).c as DragEvent
            if (n3.h_2.e(node, n3.h_2.a(event.x, event.y))) {
              (first as Ref.ObjectRef<Any?>).element = node
              return n1.j1_2.CancelTraversal
            }
          }
        }
        n1.j1_2.ContinueTraversal
      }
      10 -> {
        val placeable = third as l1.b0_2
        val scope = p1 as l1.a0_2
        val offsetModifier = first as w.c0_2
        // The offset is a packed long with x in the high 32 bits and y in the low 32 bits, so
        // 0x0000000A00000014 places at 10, 20.
        val offset = (offsetModifier.q.invoke(second as l1.w_2) as h2.i).a_3
        if (offsetModifier.r) {
          l1.a0_2.g(scope, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt())
        } else {
          l1.a0_2.i(scope, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt(), null, 12)
        }
        Unit
      }
      11 -> {
        val placeable = second as l1.b0_2
        val scope = p1 as l1.a0_2
        val density: h2.b_2 = third as l1.w_2
        val offsetModifier = first as w.d0
        if (offsetModifier.u) {
          // Both offsets q and r are converted through density.H before placement; u selects which
          // placement call receives them.
          l1.a0_2.f(scope, placeable, density.H(offsetModifier.q), density.H(offsetModifier.r))
        } else {
          l1.a0_2.c(scope, placeable, density.H(offsetModifier.q), density.H(offsetModifier.r))
        }
        Unit
      }
      12 -> {
        val scope = p1 as l1.a0_2
        val placeable = first as l1.b0_2
        val measureScope = second as l1.w_2
        val padding = third as w.f0_2
        // The horizontal offset comes from padding.q.a for the current layout direction and the
        // vertical one from padding.q.b, each converted through measureScope.H.
        l1.a0_2.c(scope, placeable, measureScope.H(padding.q.a(measureScope.layoutDirection)), measureScope.H(padding.q.b))
        Unit
      }
      13 -> {
        val scope = p1 as l1.a0_2
        val measurePolicy = first as w.h0_2
        val result = second as s.h1_2
        val layoutDirection = (third as l1.w_2).layoutDirection
        val orientation = measurePolicy.a
        val count = result.c
        // Each child's main position is read from result.d at the same index. Its cross position
        // aligns the free cross space: crossSize 100 and a child extent of 40 pass 60 to the
        // alignment.
        for (index in 0 until count) {
          val placeable = measurePolicy.f[index]!!
          val positions = result.d as IntArray
          val data = (measurePolicy.e[index] as l1.t_2).h()
          val parentData = if (data is w.i0_2) data else null
          val crossSize = result.b
          // An alignment carried in the child's w.i0_2 parent data takes priority over the
          // policy's default d.
          val alignment: n3.b_2 = parentData?.c ?: measurePolicy.d
          val crossPosition = alignment.d(
            crossSize - (if (orientation == 1) placeable.e else placeable.d),
            if (orientation == 1) h2.l_2.Ltr else layoutDirection,
          )
          // With orientation 1 the main position is the first coordinate; otherwise the two
          // positions swap.
          if (orientation == 1) {
            l1.a0_2.c(scope, placeable, positions[index], crossPosition)
          } else {
            l1.a0_2.c(scope, placeable, crossPosition, positions[index])
          }
        }
        Unit
      }
      else -> {
        val node = p1 as x0.n_2
        // The start node returns false at once. Every other node must find an x0.n_2 among its
        // ancestors, or the search throws.
        if (node != first as x0.n_2) {
          val self = node.d
          if (!self.p) {
            throw IllegalStateException("visitAncestors called on an unattached node")
          }
          // Look for the nearest focus target among the ancestors.
          var ancestor: t0.k_2? = self.h
          // The walk follows entries from self.h upward inside the current layout node, then moves
          // to the parent from l() and resumes at its y.d. A layout node whose y.e.g lacks bit
          // 0x400 is passed over without visiting its entries.
          var layoutNode: androidx.compose.ui.node.a_2? = n1.f_2.y(node)
          var focusTarget: t0.k_2?
          var result: Boolean
          search@ while (true) {
            focusTarget = null
            // result is reset to true on each pass, so it stays true unless outcome 0 below
            // replaces it.
            result = true
            if (layoutNode == null) {
              break
            }
            if ((layoutNode.y.e.g and 0x400) != 0) {
              while (ancestor != null) {
                if ((ancestor.f and 0x400) != 0) {
                  focusTarget = ancestor
                  var stack: j0.f_2<t0.k_2>? = null
                  while (focusTarget != null) {
                    // Reaching an x0.n_2 ends the whole search with that node as the target.
                    if (focusTarget is x0.n_2) {
                      break@search
                    }
                    // An n1.m_2 carrying the bit is expanded through its child chain r and i_2.
                    // With exactly one flagged child the walk moves straight into that child; with
                    // several, the children go onto a stack of initial capacity 16.
                    if ((focusTarget.f and 0x400) != 0 && focusTarget is n1.m_2) {
                      var child = focusTarget.r
                      var found = 0
                      while (child != null) {
                        if ((child.f and 0x400) != 0) {
                          // On the second flagged child, the first one, still held in focusTarget,
                          // is pushed before it, so no child is lost.
                          if (++found == 1) {
                            focusTarget = child
                          } else {
                            if (stack == null) {
                              stack = j0.f_2(arrayOfNulls<t0.k_2>(16))
                            }
                            if (focusTarget != null) {
                              stack.b(focusTarget)
                              focusTarget = null
                            }
                            stack.b(child)
                          }
                        }
                        child = child.i_2
                      }
                      if (found == 1) {
                        continue
                      }
                    }
                    // The next candidate comes from n1.f_2.f(stack); a null result ends this inner
                    // loop, and the walk resumes at ancestor.h.
                    focusTarget = n1.f_2.f(stack)
                  }
                }
                ancestor = ancestor.h
              }
            }
            layoutNode = layoutNode.l()
            ancestor = layoutNode?.y?.d
          }
          // focusTarget is null only when the walk ran past the topmost layout node without
          // meeting an x0.n_2.
          if (focusTarget == null) {
            throw IllegalStateException("Focus search landed at the root.")
          }
          val focusOwner = (second as x0.e_2).c
          val handled = third as Ref.BooleanRef
          try {
            // If the owner's c flag is already set, x0.o_2.a runs before the flag is set again.
            // x0.o_2.b in finally runs on every exit, including a thrown exception.
            if (focusOwner.c) {
              x0.o_2.a(focusOwner)
            }
            focusOwner.c = true
            // Outcome 0 returns L(node). Outcomes 1 and 3 mark handled and return true, and
            // outcome 2 returns true without marking.
            when (s.g_2.b(n3.a_2.K(node))) {
              0 -> result = n3.a_2.L(node)
              1 -> handled.element = true
              2 -> {}
              3 -> handled.element = true
              else -> throw NoWhenBranchMatchedException()
            }
            return result
          } finally {
            x0.o_2.b(focusOwner)
          }
        }
        false
      }
    }
  }
}
