/*
 * Implements many small one-argument callbacks in a single class, where the integer kind picks the
 * body and target is the object it works on. The callbacks clamp scroll deltas, format
 * collections, maps and edit commands, settle futures, and shut down a recomposer runner. Others
 * gather alignment lines, draw with read observation, convert Lab colors, pick size animation
 * specs, create read-only snapshots, resize edge effects and build border drawing. Each branch
 * casts target and arg itself, so a kind must be paired with the target type its branch expects.
 * Branches run only for their side effects return Unit.
 */
package app.callbacks

import android.view.Choreographer
import android.widget.EdgeEffect
import androidx.compose.runtime.Recomposer
import androidx.work.impl.utils.PreferenceUtils
import androidx.work.impl.utils.futures.SettableFuture
import animation.AnimationHost
import animation.AnimationScope
import animation.DrawResult
import animation.FiniteSpec
import animation.TransitionSegment
import animation.Vector1
import animation.Vector4
import colorspace.ColorSpace
import colorspace.ColorSpaces
import convert.SizeConversions
import decoration.BorderCache
import decoration.BorderNode
import decoration.ContentDrawer
import decoration.EdgeEffects
import decoration.RoundedBorderDrawer
import drawing.CacheScope
import drawstyle.DrawStyle
import drawstyle.FillStyle
import drawstyle.StrokeStyle
import editing.CodePointDeleteCommand
import editing.CommitTextCommand
import editing.ComposingRegionCommand
import editing.DeleteAllCommand
import editing.EditCommand
import editing.FinishComposingTextCommand
import editing.SelectionCommand
import editing.SetComposingTextCommand
import editing.SurroundingDeleteCommand
import focus.FocusTarget
import font.TypefaceRequest
import font.TypefaceResolver
import geometry.Dimensions
import geometry.Point
import geometry.RoundedRect
import app.compose.content.ComposeLambda
import graphics.DrawCanvas
import graphics.MatrixValues
import graphics.OutlineShape
import graphics.PackedColor
import graphics.RectOutline
import graphics.RoundedOutline
import jobs.CompletionHandler
import jobs.TaskSupport
import layout.AlignmentLine
import layout.Coordinates
import lookup.RootLookup
import maps.ObjectIntMap
import mathutil.CornerRadii
import mathutil.MathUtils
import mathutil.Packing
import modifiers.AwaitingNode
import modifiers.ModifierNode
import nodes.AlignmentLines
import nodes.AlignmentOwner
import nodes.CoordinatorCallbacks
import nodes.NodeCoordinator
import nodes.OwnerLookup
import platform.HostView
import platform.SnapshotNotifier
import platform.ViewLayer
import pointer.PointerChange
import pointer.PointerDispatcher
import resources.Releasable
import runtime.FrameClock
import runtime.ObservedComposition
import runtime.RecomposeRunner
import snapshots.IdSet
import snapshots.ReadOnlySnapshot
import snapshots.Snapshots
import snapshots.StateObserver
import units.DpValues
import units.PixelSize
import visibility.EnterExitNode
import visibility.EnterExitState
import visibility.OutlineDrawer
import visibility.VisibilityDefaults
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException
import java.util.concurrent.Future

/** One-argument lambda whose body is selected by [kind] and which acts on [target].  */
class DispatchLambda2(@JvmField val kind: Int, @JvmField val target: Any?) : Lambda<Any?>(1),
  (Any?) -> Any? {

  /**
   * Fixes the kind at 26, so invoking this lambda with an AnimationScope forwards the scope's
   * current value and velocity to onValue.
   */
  constructor(onValue: ComposeLambda) : this(26, onValue)

  /**
   * Takes the target first and the kind second, the reverse of the primary constructor; extra is
   * not kept by this class.
   */
  constructor(target: Any?, kind: Int, extra: Any?) : this(kind, target)

  /**
   * A kind paired with the wrong target or argument type fails with ClassCastException at the
   * first cast in its branch.
   */
  override operator fun invoke(arg: Any?): Any? = when (kind) {
    0 -> {
      val values = (arg as MatrixValues).values
      // The root is found from these coordinates and receives both the coordinates and the arg's
      // values array.
      val coordinates = target as Coordinates
      RootLookup.findRoot(coordinates).transformFrom(coordinates, values)
      Unit
    }

    1 -> {
      // Clamps the delta so the offset stays within [0, maxOffset] and returns the part actually
      // consumed. Offset 90, max 100, delta 25: 115 exceeds 100, so delta becomes 10, the offset
      // ends at 100 and 10 is returned. Offset 5, delta -8: -3 is below 0, so delta becomes -5.
      var delta = (arg as Number).toFloat()
      val scroll = target as ScrollPosition
      val offset = scroll.offset
      val newOffset = offset.get() + delta
      val maxOffset = scroll.maxOffset
      if (newOffset > maxOffset.get()) {
        delta = maxOffset.get() - offset.get()
      } else if (newOffset < 0.0f) {
        delta = -offset.get()
      }
      offset.set(offset.get() + delta)
      delta
    }

    2 -> {
      val request = arg as TypefaceRequest
      val resolver = target as TypefaceResolver
      // Copies the request with its first constructor argument set to null and all other fields
      // kept, then returns the resolved value.
      resolver.resolve(
        TypefaceRequest(null, request.weight, request.style, request.synthesis, request.cacheKey)
      ).value
    }

    3 -> {
      // Prints a placeholder instead of recursing when the collection contains itself, so toString
      // cannot loop forever.
      if (arg === (target as AbstractCollection<*>)) "(this Collection)" else arg.toString()
    }

    4 -> {
      val argEntry = arg as Map.Entry<*, *>
      val map = target as AbstractMap<*, *>
      val layer = StringBuilder()
      val entryKey = argEntry.key
      // The same self-reference guard is applied to the key and to the value, giving "key=value"
      // with "(this Map)" for either side that is the map itself.
      val keyed = layer.append(if (entryKey === map) "(this Map)" else entryKey.toString())
        .append('=')
      val value = argEntry.value
      keyed.append(
        if (value !== map) value.toString() else "(this Map)"
      ).toString()
    }

    5 -> {
      val offset = target as androidx.lifecycle.c0_2
      offset.f(PreferenceUtils.a(arg as Long?))
      Unit
    }

    6 -> {
      val cause = arg as Throwable?
      val work = target as androidx.work.q_2
      // A null cause means normal completion, which requires the future to be done already;
      // otherwise the requirement check throws.
      if (cause == null) {
        if (!work.d.isDone) {
          throw IllegalArgumentException("Failed requirement.")
        }
      } else if (cause is CancellationException) {
        // Cancellation is passed on with mayInterruptIfRunning set to true; any other failure
        // completes the future with the wrapped cause if there is one, else with the throwable
        // itself.
        work.d.cancel(true)
      } else {
        val future: SettableFuture<*> = work.d
        val inner = cause.cause
        future.setException(inner ?: cause)
      }
      Unit
    }

    7 -> {
      val reference = target as Future<*>
      // Passing false cancels the future without interrupting a task that is already running.
      reference.cancel(false)
      Unit
    }

    8 -> {
      val argCommand = arg as EditCommand
      // Marks the command that is identical to target with " > " and pads every other command with
      // three spaces so the lines stay aligned.
      val k = if ((target as EditCommand) === argCommand) " > " else "   "
      val i2 = StringBuilder()
      i2.append(k)
      val str = when (argCommand) {
        is CommitTextCommand -> {
          val sb3 = StringBuilder("CommitTextCommand(text.length=")
          // Builds the class name, the text length and the cursor label, then hands the cursor
          // position and ')' to Strings.closeWith to finish the line.
          Strings.closeWith(
            sb3.append(argCommand.annotatedString.text.length).append(", newCursorPosition="),
            argCommand.newCursorPosition,
            ')'
          )
        }

        is SetComposingTextCommand -> {
          val sb2 = StringBuilder("SetComposingTextCommand(text.length=")
          Strings.closeWith(
            sb2.append(argCommand.annotatedString.text.length).append(", newCursorPosition="),
            argCommand.newCursorPosition,
            ')'
          )
        }

        is ComposingRegionCommand ->
          argCommand.toString()

        is SurroundingDeleteCommand ->
          argCommand.toString()

        is CodePointDeleteCommand ->
          argCommand.toString()

        is SelectionCommand ->
          argCommand.toString()

        is FinishComposingTextCommand ->
          "FinishComposingTextCommand()"

        is DeleteAllCommand ->
          "DeleteAllCommand()"

        else -> {
          // Anonymous classes have no simple name, so they are reported as "{anonymous
          // EditCommand}".
          val simpleName = argCommand::class.simpleName
          val name = simpleName ?: "{anonymous EditCommand}"
          "Unknown EditCommand: $name"
        }
      }
      i2.append(str).toString()
    }

    9 -> {
      val r = target as () -> Any?
      r.invoke()
      Unit
    }

    10 -> {
      val change = arg as PointerChange
      val r = target as PointerDispatcher
      // Dispatches first, so the optional onChange listener sees the change only after the
      // dispatcher has handled it.
      r.dispatch(change)
      val listener = r.onChange
      listener?.invoke(change)
      Unit
    }

    11 -> {
      val releasable = target as Releasable
      releasable.release()
      Unit
    }

    12 -> {
      val frameCallback = target as Choreographer.FrameCallback
      // Unregisters the target from the shared choreographer held by FrameClock.
      FrameClock.choreographer.removeFrameCallback(frameCallback)
      Unit
    }

    13 -> {
      val argThrowable = arg as Throwable?
      val r = CancellationException("Recomposer effect job completed")
      // The arg, which may be null, becomes the cause of the shutdown exception so the original
      // failure stays attached.
      r.initCause(argThrowable)
      val recomposer = target as RecomposeRunner
      // Holding stateLock keeps the runner-job check and the state change consistent with other
      // users of the lock.
      synchronized(recomposer.stateLock) {
        val job = recomposer.runnerJob
        if (job != null) {
          // Moves to ShuttingDown only if no state is recorded yet, cancels the job, and clears
          // pendingWork. The completion handler, a BoundLambda of kind 10, then receives the
          // original throwable.
          recomposer.state.compareAndSet(null, Recomposer.State.ShuttingDown)
          job.cancel(r)
          recomposer.pendingWork = null
          (job as TaskSupport).invokeOnCompletion(
            false,
            true,
            CompletionHandler(BoundLambda(recomposer, 10, argThrowable))
          )
        } else {
          // With no runner job there is nothing to wait for, so the close cause is stored and the
          // state goes straight to ShutDown if it is still unset.
          recomposer.closeCause = r
          recomposer.state.compareAndSet(null, Recomposer.State.ShutDown)
        }
      }
      Unit
    }

    14 -> {
      (target as ObservedComposition).recordRead(arg)
      Unit
    }

    15 -> {
      val node = arg as ModifierNode
      @Suppress("UNCHECKED_CAST")
      val reference = target as Ref.ObjectRef<Any?>
      val found = reference.element
      // Keeps only the first attached node seen; later nodes leave the reference unchanged. The
      // branch always returns true.
      if (found == null && node.isAttached) {
        reference.element = node
      }
      true
    }

    16 -> {
      val cause = arg as Throwable?
      val node = target as AwaitingNode
      val continuation = node.continuation
      // Cancels any pending continuation with the given cause and clears it, so the node no longer
      // holds a continuation.
      continuation?.cancel(cause)
      node.continuation = null
      Unit
    }

    17 -> {
      val owner = arg as AlignmentOwner
      val lines = target as AlignmentLines
      // Only placed owners contribute. Dirty alignment lines are recomputed by laying out children
      // before their values are copied.
      if (owner.isPlaced()) {
        if (owner.alignmentLines().dirty) {
          owner.layoutChildren()
        }
        for (entry in owner.alignmentLines().lineValues.entries) {
          AlignmentLines.addLine(
            lines,
            entry.key as AlignmentLine,
            (entry.value as Number).toInt(),
            owner.innerCoordinator()
          )
        }
        // Walk from the owner's inner coordinator out to the coordinator of the lines' owner.
        var coordinator = owner.innerCoordinator().wrapped!!
        // Stops on reaching the inner coordinator of the lines' owner; if the wrapped chain ends
        // first, wrapped!! throws.
        while (coordinator != (lines.owner as AlignmentOwner).innerCoordinator()) {
          for (line in lines.linesFor(coordinator).keys) {
            val alignmentLine = line as AlignmentLine
            // Each line known at this coordinator is re-added at the position the lines object
            // reports for it.
            AlignmentLines.addLine(lines, alignmentLine, lines.positionOf(coordinator, alignmentLine), coordinator)
          }
          coordinator = coordinator.wrapped!!
        }
      }
      Unit
    }

    18 -> {
      (target as MutableList<FocusTarget>).add(arg as FocusTarget)
      true
    }

    19 -> {
      val canvas = arg as DrawCanvas
      val coordinator = target as NodeCoordinator
      val layoutNode = coordinator.layoutNode
      // When layoutNode.x() is true, drawing runs inside observeReads, so state read by the
      // CapturingLambda triggers onInvalidated; drawSkipped records whether this frame drew.
      if (layoutNode.x()) {
        val snapshotObserver = (OwnerLookup.requireOwner(layoutNode) as HostView).snapshotObserver
        snapshotObserver.observeReads(
          coordinator,
          CoordinatorCallbacks.onInvalidated,
          CapturingLambda(coordinator, 7, canvas)
        )
        coordinator.drawSkipped = false
      } else {
        coordinator.drawSkipped = true
      }
      Unit
    }

    // Returns a new KindLambda of kind 6 bound to the view layer; nothing runs until that lambda
    // is invoked.
    20 -> KindLambda(6, target as ViewLayer)

    21 -> {
      // Only the call that flips pending from false to true sends a signal; while pending stays
      // true, further calls send nothing.
      if (SnapshotNotifier.pending.compareAndSet(false, true)) {
        (target as Channel<Unit>).trySend(Unit)
      }
      Unit
    }

    22 -> {
      val vector = arg as Vector4
      // v2 and v1 are clamped to [0, 1] and v3 and v4 to [-0.5, 0.5], then passed in that order
      // with the lab space and converted to the target space. For example, v3 = 0.8 is sent as
      // 0.5.
      val color = PackedColor.convert(
        OutlineShape.color(
          MathUtils.clamp(vector.v2, 0.0f, 1.0f),
          MathUtils.clamp(vector.v3, -0.5f, 0.5f),
          MathUtils.clamp(vector.v4, -0.5f, 0.5f),
          MathUtils.clamp(vector.v1, 0.0f, 1.0f),
          ColorSpaces.lab
        ),
        target as ColorSpace
      )
      PackedColor(color)
    }

    23 -> {
      val segment = arg as TransitionSegment
      val node = target as EnterExitNode
      var spec: FiniteSpec? = null
      // Entering uses the enter transition's changeSize spec and exiting uses the exit one. Other
      // segments, or a missing changeSize, fall back to the default size spec.
      if (segment.isTransitioning(EnterExitState.PreEnter, EnterExitState.Visible)) {
        val change = node.enter.data.changeSize
        if (change != null) {
          spec = change.animationSpec
        }
      } else if (segment.isTransitioning(EnterExitState.Visible, EnterExitState.PostExit)) {
        val change = node.exit.data.changeSize
        if (change != null) {
          spec = change.animationSpec
        }
      } else {
        spec = VisibilityDefaults.sizeSpec
      }
      spec ?: VisibilityDefaults.sizeSpec
    }

    24 -> {
      val invalid = arg as IdSet
      // The id is taken under the snapshot lock so that concurrent callers get distinct ids; with
      // nextId at 7, the snapshot gets 7 and nextId becomes 8.
      val id = synchronized(Snapshots.lock) {
        Snapshots.nextId++
      }
      @Suppress("UNCHECKED_CAST")
      val readObserver = target as (Any?) -> Any?
      ReadOnlySnapshot(id, invalid, readObserver)
    }

    25 -> {
      val observer = target as StateObserver
      synchronized(observer.lock) {
        // Requires an active scope map and current scope; the !! operators throw otherwise.
        val scopeMap = observer.currentMap!!
        val scope = scopeMap.currentScope!!
        val token = scopeMap.currentToken
        var reads = scopeMap.currentReads
        // Creates the reads map for the scope on first use and registers it, so later reads in the
        // same scope reuse it.
        if (reads == null) {
          reads = ObjectIntMap()
          scopeMap.currentReads = reads
          scopeMap.scopeReads.set(scope, reads)
        }
        scopeMap.recordRead(arg, token, scope, reads)
      }
      Unit
    }

    26 -> {
      val argState = arg as AnimationScope
      val callback = target as ComposeLambda
      // Passes the scope's current value together with its single-component velocity.
      val value = argState.valueState.value
      callback.invoke(value, (argState.velocity as Vector1).value)
      Unit
    }

    // Returns a new KindLambda of kind 7 bound to the animation host.
    27 -> KindLambda(7, target as AnimationHost)

    28 -> {
      val packedSize = (arg as PixelSize).packed
      val newSize = SizeConversions.toSize(packedSize)
      val effects = target as EdgeEffects
      val unchanged = Dimensions.equal(newSize, effects.containerSize)
      // containerSize is always updated, but the effects are resized only when the size actually
      // changed.
      effects.containerSize = SizeConversions.toSize(packedSize)
      if (!unchanged) {
        val topEffect: EdgeEffect = effects.topEffect
        // The high 32 bits hold the width and the low 32 bits the height. For example, 300 x 200
        // gives top and bottom effects 300 x 200, while left and right effects get the swapped 200
        // x 300.
        val width = (packedSize shr 32).toInt()
        val height = (packedSize and 0xffffffffL).toInt()
        topEffect.setSize(width, height)
        effects.bottomEffect.setSize(width, height)
        effects.leftEffect.setSize(height, width)
        effects.rightEffect.setSize(height, width)
        effects.topRetractEffect.setSize(width, height)
        effects.bottomRetractEffect.setSize(width, height)
        effects.leftRetractEffect.setSize(height, width)
        effects.rightRetractEffect.setSize(height, width)
      }
      if (!unchanged) {
        effects.updateBounds()
        effects.invalidate()
      }
      Unit
    }

    else -> {
      val scope = arg as CacheScope
      val reference = target as BorderNode
      val borderWidth = reference.width
      var strokeWidth = 1.0f
      var coversArea = true
      val result: DrawResult
      // Draws nothing extra, only the content, when density times the border width is negative or
      // the drawing area has a zero dimension.
      if (scope.density() * borderWidth >= 0.0f && Dimensions.minDimension(scope.drawContext.size()) > 0.0f) {
        // A stroke at least as wide as half the shape fills it completely.
        if (!DpValues.equal(reference.width, 0.0f)) {
          val currentWidth = reference.width
          strokeWidth = Math.ceil((scope.density() * currentWidth).toDouble()).toFloat()
        }
        val minDimension = Dimensions.minDimension(scope.drawContext.size())
        val two = 2f
        // Caps the stroke at half the smaller dimension, rounded up. With density 2.5, width 1.5
        // and size 100 x 5, the stroke 3.75 becomes 4, the cap ceil(2.5) = 3 gives stroke 3, and 6
        // > 5 keeps coversArea true.
        val stroke = Math.min(strokeWidth, Math.ceil((minDimension / two).toDouble()).toFloat())
        val halfStroke = stroke / two
        // The outline is inset by half the stroke, so the centered stroke's outer edge lies on the
        // bounds.
        val topLeft = Packing.packOffset(halfStroke, halfStroke)
        val borderSize = Packing.packSize(
          Dimensions.width(scope.drawContext.size()) - stroke,
          Dimensions.height(scope.drawContext.size()) - stroke
        )
        if (!(two * stroke > Dimensions.minDimension(scope.drawContext.size()))) {
          coversArea = false
        }
        val cachedOutline = reference.shape.createOutline(
          scope.drawContext.size(),
          scope.drawContext.layoutDirection,
          scope
        )
        if (cachedOutline is RoundedOutline) {
          val brush = reference.brush
          val roundRect = cachedOutline.roundRect
          // A simple rounded rectangle is drawn with its top-left radius by RoundedBorderDrawer;
          // other shapes go through a path kept in the node's cache.
          if (MathUtils.isSimple(roundRect)) {
            val cornerRadius = roundRect.topLeftRadius
            val style = StrokeStyle(stroke, 0.0f, 0, 30)
            result = scope.onDraw(
              RoundedBorderDrawer(coversArea, brush, cornerRadius, halfStroke, stroke, topLeft, borderSize, style)
            )
          } else {
            if (reference.cache == null) {
              val newCache = BorderCache()
              newCache.path = null
              reference.cache = newCache
            }
            val cache = reference.cache!!
            var path = cache.path
            if (path == null) {
              path = OutlineShape.newPath()
              cache.path = path
            }
            // The cached path is reset and refilled on every call, so it always matches the
            // current outline.
            path.androidPath.reset()
            path.addRoundRect(roundRect)
            if (!coversArea) {
              // Cut the inner rounded rectangle out of the outline to leave only the border.
              val inner = OutlineShape.newPath()
              val right = roundRect.width() - stroke
              val bottom = roundRect.height() - stroke
              // Each corner radius is shrunk by the stroke so the inner cut-out follows the outer
              // corners.
              val topLeftRadius = CornerRadii.shrink(roundRect.topLeftRadius, stroke)
              val topRightRadius = CornerRadii.shrink(roundRect.topRightRadius, stroke)
              val bottomLeftRadius = CornerRadii.shrink(roundRect.bottomLeftRadius, stroke)
              val bottomRightRadius = CornerRadii.shrink(roundRect.bottomRightRadius, stroke)
              inner.addRoundRect(
                RoundedRect(
                  stroke,
                  stroke,
                  right,
                  bottom,
                  topLeftRadius,
                  topRightRadius,
                  bottomRightRadius,
                  bottomLeftRadius
                )
              )
              path.op(path, inner, 0)
            }
            result = scope.onDraw(BoundLambda(path, 21, brush))
          }
        } else {
          // Only rounded and rectangular outlines are handled; any other outline throws.
          if (cachedOutline !is RectOutline) {
            throw NoWhenBranchMatchedException()
          }
          val brush = reference.brush
          // When the stroke covers the area, the whole size is filled from the origin. Otherwise
          // an inset rectangle of the border size is stroked from topLeft.
          val offset = if (coversArea) Point.ZERO else topLeft
          val area = if (coversArea) scope.drawContext.size() else borderSize
          val style: DrawStyle = if (coversArea) FillStyle.INSTANCE else StrokeStyle(stroke, 0.0f, 0, 30)
          result = scope.onDraw(OutlineDrawer(brush, offset, area, style, 1))
        }
      } else {
        result = scope.onDraw(ContentDrawer.DEFAULT)
      }
      result
    }
  }
}
