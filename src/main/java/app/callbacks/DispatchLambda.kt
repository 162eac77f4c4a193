/*
 * Packs many small callbacks into one two-argument function type. The kind given at construction
 * picks a branch, and that branch casts both arguments and the captured object to the types it
 * expects. A capture of the wrong type for its kind therefore fails with a ClassCastException on
 * invocation. Branches cover composable content calls, snapshot apply observers, a layout-position
 * comparator, a modifier fold, a multi-string search, alignment offsets and a flow context check.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR", "OPT_IN_USAGE_ERROR")

package app.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.collection.IdentityArraySet
import androidx.compose.runtime.snapshots.Snapshot
import app.animation.ContentSlot3
import app.channels.ChangeSink
import app.compose.ModifierMaterializer
import app.geometry.Offset
import app.input.SnapshotState
import app.layout.LayoutNode
import app.platform.ContentSlot
import app.platform.ContentSlot2
import app.pointer.SnapshotCollection
import app.runtime.ComposerUtils
import app.runtime.SnapshotStateHolder
import app.runtime.snapshots.NotifyHolder
import app.runtime.snapshots.SnapshotItem
import app.selection.ComposeState
import app.selection.SelectableItem
import app.selection.SnapshotKey
import app.selection.SnapshotKeyChecks
import app.ui.ComposedModifier
import app.ui.ContentAlignment
import app.ui.Modifier
import app.ui.VerticalAlignment
import app.unit.IntOffset
import app.unit.IntSize
import app.unit.LayoutDirection
import app.util.IntOffsets
import app.window.ReplayHolder
import app.window.ReplayHolder2
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

class DispatchLambda(
    val kind: Int,
    val capture: Any?,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    // The first argument is ignored.
    constructor(tag: Int, kind: Int, capture: Any?) : this(kind, capture)

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // Returns the key itself when the captured set contains it and null otherwise, so the
        // result can serve as a filtering lookup.
        0 -> { p1 as SnapshotCollection; val l = (p2 as Number).toLong(); if (SnapshotKeyChecks.contains(capture as SnapshotKey, l)) l else null }
        // The incoming changed flags are dropped and content gets updateChangedFlags(9); kinds 6,
        // 7, 9 and 11 follow the same pattern.
        1 -> { val c = p1 as Composer; (p2 as Number).toInt(); ContentUtils.content(capture as ComposeState, c, ComposerUtils.updateChangedFlags(9)); Unit }
        2 -> { p1 as SnapshotState; (capture as Recorder).record((p2 as Offset).packedValue); Unit }
        // Orders items top to bottom, then left to right, in the captured layout's coordinate
        // space; an item without coordinates counts as being at the origin. For example, positions
        // (10,5) and (3,5) tie on y, so x decides and the result is 1.
        3 -> { val a = p1 as SelectableItem; val b = p2 as SelectableItem; (capture as LayoutNode).let { layout -> val ca = a.layoutCoordinates(); val cb = b.layoutCoordinates(); val oa = if (ca != null) layout.localPositionOf(ca, Offset.Zero) else Offset.Zero; val ob = if (cb != null) layout.localPositionOf(cb, Offset.Zero) else Offset.Zero; if (Offset.y(oa) == Offset.y(ob)) compareValues(Offset.x(oa), Offset.x(ob)) else compareValues(Offset.y(oa), Offset.y(ob)) } }
        // Changes are queued only while the recomposer state is Idle or later. The continuation
        // from deriveStateLocked is resumed after the lock is released. An IdentityArraySet is
        // walked by index over its backing array, and snapshot items are queued only if
        // isReadIn(1) holds.
        4 -> { val s = p1 as Set<Any?>; p2 as Snapshot; (capture as SnapshotStateHolder).let { h -> val c = synchronized(h.stateLock) { if (h.state.value >= Recomposer.State.Idle) { if (s is IdentityArraySet<*>) { val e = s.values; val d = s.size; repeat(d) { i -> val r = e[i] as Any; if (r !is SnapshotItem || r.isReadIn(1)) h.snapshotInvalidations.add(r) } } else for (r in s) if (r !is SnapshotItem || r.isReadIn(1)) h.snapshotInvalidations.add(r); h.deriveStateLocked() } else null }; c?.resumeWith(kotlin.Result.success(Unit)) }; Unit }
        // The whole set is posted once if at least one element is not a snapshot item or was read
        // with isReadIn(4).
        5 -> { val s = p1 as Set<Any?>; p2 as Snapshot; if (s.any { it !is SnapshotItem || it.isReadIn(4) }) (capture as ChangeSink).post(s); Unit }
        6 -> { val c = p1 as Composer; (p2 as Number).toInt(); (capture as ReplayHolder).content(c, ComposerUtils.updateChangedFlags(9)); Unit }
        7 -> { val c = p1 as Composer; (p2 as Number).toInt(); (capture as ReplayHolder2).content(c, ComposerUtils.updateChangedFlags(9)); Unit }
        // The call skips only when the masked flags equal 2 and the composer is skipping. For
        // example, i = 2 can skip, while i = 3 masks to 3 and always runs the content.
        8 -> { val c = p1 as Composer; val i = (p2 as Number).toInt(); if ((i and 11) == 2 && c.skipping) c.skipToGroupEnd() else (capture as ContentSlot).content(c, 8); Unit }
        9 -> { val c = p1 as Composer; (p2 as Number).toInt(); (capture as ContentSlot2).content(c, ComposerUtils.updateChangedFlags(9)); Unit }
        // Adds this change set to the pending ones and schedules their delivery.
        10 -> { val s = p1 as Set<Any?>; p2 as Snapshot; (capture as NotifyHolder).let { h -> val pending = h.pendingChanges; while (true) { val o = pending.get(); val c = when (o) { null -> s; is Set<*> -> listOf(o, s); is List<*> -> (o as Collection<Any?>) + listOf(s); else -> ComposerUtils.runtimeError("Unexpected notification") }; do { if (pending.compareAndSet(o, c)) { if (NotifyHolder.drainChanges(h)) (h.onChangedExecutor as Function1<Any?, Any?>).invoke(DeferredAction(24, h)); return@let } } while (pending.get() === o) } }; Unit }
        11 -> { val c = p1 as Composer; (p2 as Number).toInt(); (capture as ContentSlot3).content(c, ComposerUtils.updateChangedFlags(9)); Unit }
        // A fold step: composed elements are first materialized by calling their factory with
        // Modifier, the composer and 0, then chained onto the accumulator.
        12 -> { val acc = p1 as Modifier; var w: Modifier = p2 as Modifier.Element; val c = capture as Composer; if (w is ComposedModifier) w = ModifierMaterializer.materialize(c, (w.factory as Function3<Any?, Any?, Any?, Any?>).invoke(Modifier, c, 0) as Modifier); acc.then(w) }
        // Returns the index and length of the earliest match of any captured string at or after
        // startIndex, or null when nothing matches; matching is case-sensitive.
        13 -> {
            val input = p1 as CharSequence
            var startIndex = (p2 as Number).toInt()
            val strings = capture as List<String>
            // First of the strings found at or after startIndex, as (index, string).
            val found: Pair<Int, String>? = if (strings.size == 1) {
                val string = strings.single()
                val index = input.indexOf(string, startIndex, false)
                if (index >= 0) index to string else null
            } else {
                // Only the multi-string path clamps a negative start to 0; the single-string path
                // hands it to indexOf as is.
                startIndex = if (startIndex < 0) 0 else startIndex
                val last = IntRange(startIndex, input.length).last
                var match: Pair<Int, String>? = null
                for (index in startIndex..last) {
                    // Strings are tried in list order at each index, so the first listed match
                    // wins rather than the longest.
                    val string = if (input is String) strings.firstOrNull { it.regionMatches(0, input, index, it.length, false) } else strings.firstOrNull { it.regionMatches(0, input, index, it.length, false) }
                    if (string != null) {
                        match = index to string
                        break
                    }
                }
                match
            }
            // For input "a=b", strings ["=", "=="] and start 0, the match at index 1 yields (1,
            // 1).
            found?.let { it.first to it.second.length }
        }
        // The x offset is 0, and y is round((1 + bias) * h / 2), where h is the lower 32 bits of
        // the packed size. With h = 100, biases of -1, 0 and 1 give 0, 50 and 100.
        14 -> { val size = (p1 as IntSize).packedValue; p2 as LayoutDirection; IntOffset(IntOffsets.pack(0, ((1 + (capture as VerticalAlignment).bias) * ((size and 0xffffffffL).toInt() / 2.0f)).roundToInt())) }
        // Aligns a zero-sized box within the given size.
        15 -> { val size = (p1 as IntSize).packedValue; IntOffset((capture as ContentAlignment).align(0L, size, p2 as LayoutDirection)) }
        // Checks that the emission comes from the collecting coroutine's context.
        else -> { val acc = (p1 as Number).toInt(); val element = p2 as CoroutineContext.Element; val key = element.key; val remaining = (capture as SafeCollector<*>).collectContext[key]; if (key === Job.Key) { val parent = remaining as Job?; var child: Job? = element as Job?; while (child != null && child !== parent && child is ScopeCoroutine<*>) child = (child as JobSupport).parentHandle?.parent; if (child !== parent) throw IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $child, expected child of $parent.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"); if (parent != null) acc + 1 else acc } else if (element !== remaining) Int.MIN_VALUE else acc + 1 }
    }
}
