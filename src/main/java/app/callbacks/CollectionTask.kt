/*
 * Runs one of five suspending bodies from a single class, chosen by stateKind, which each
 * constructor fixes along with the values it stores in first through fifth. invoke calls create to
 * build a fresh copy with the same stored values plus the invocation argument, then starts it with
 * invokeSuspend(Unit). Each body is a two-step state machine: label 0 does the work and may
 * suspend, label 1 finishes after that suspension, and any other label throws. Kind 2 builds a
 * kind 4 task and hands it on. Kind 3 installs a job on a recomposer and registers an observer,
 * then runs finishRecomposition when the block it starts finishes or throws.
 */
package app.callbacks

import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import app.coroutine.LambdaImpl
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.callbacks.a2_2
import app.callbacks.i2_2
import app.callbacks.k1_2
import app.callbacks.l1_2
import app.callbacks.r2_2
import app.callbacks.r_2
import app.callbacks.s2
import app.callbacks.s_2
import app.callbacks.w_2
import app.callbacks.x0_2
import app.callbacks.x_2

/**
 * Coroutine body shared by several suspending lambdas; [stateKind] selects which one runs
 * and [label] holds the resume point of the state machine.
 */
class CollectionTask : LambdaImpl, Function2<Any?, Any?, Any?> {

    /**
     * Resume point, 0 before the first run. It is set to 1 just before a suspending call so that a
     * resumed invokeSuspend enters the continuation branch; any other value makes invokeSuspend
     * throw.
     */
    @JvmField
    var label: Int = 0

    /**
     * Chooses the body in create and invokeSuspend. Kind 0 collects a flow, kind 1 passes a
     * computed rectangle to requester.a, kind 2 builds a kind 4 task, kind 3 runs a recomposer
     * block, and kind 4 passes a handler to u.f0_2.e; create treats every value other than 0 to 3
     * as kind 4.
     */
    @JvmField
    val stateKind: Int

    /**
     * Kinds 0 and 1 keep the r2_2 state here, and kinds 2 and 4 get the invocation argument from
     * create. Kind 3 stores the unregister handle here before it suspends.
     */
    @JvmField
    var first: Any? = null

    /**
     * Kinds 0 and 2 keep a MutableState here, and kinds 1 and 4 their first constructor argument.
     * Kind 3 receives the invocation argument here, which is later replaced by the job so the
     * label 1 branch can read it back.
     */
    @JvmField
    var second: Any? = null

    /**
     * third, fourth and fifth are set once by each constructor, and create and invokeSuspend read
     * them back with casts in the layout that matches stateKind.
     */
    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    @JvmField
    val fifth: Any?

    constructor(
            state: r2_2,
            source: MutableState<*>,
            input: b2.x_2,
            controller: c0.l1_2,
            options: b2.o_2,
            completion: Continuation<Any?>?
    ) : super(2, completion) {
        stateKind = 0
        first = state
        second = source
        third = input
        fourth = controller
        fifth = options
    }

    constructor(
            scope: CoroutineScope,
            pressState: MutableState<*>,
            interaction: v.k_2,
            tapState: MutableState<*>,
            completion: Continuation<Any?>?
    ) : super(2, completion) {
        // first stays null here; create fills it with the invocation argument, which invokeSuspend
        // then casts to i1.z_2.
        stateKind = 2
        third = scope
        second = pressState
        fourth = interaction
        fifth = tapState
    }

    constructor(
            recomposer: h0.q1_2,
            block: suspend CoroutineScope.(MonotonicFrameClock) -> Unit,
            source: MonotonicFrameClock,
            completion: Continuation<Any?>?
    ) : super(2, completion) {
        // second stays null here; create fills it with the invocation argument, whose c() is
        // passed to v4.z_2.j to obtain the job.
        stateKind = 3
        third = recomposer
        fourth = block
        fifth = source
    }

    constructor(
            pointerScope: i1.z_2,
            onPress: Function3<*, *, *, *>,
            onTap: Function1<*, *>,
            tapState: u.q0_2,
            completion: Continuation<Any?>?
    ) : super(2, completion) {
        // Kind 2 builds this with a null completion. create later puts the invocation argument
        // into first, which is read as a v4.x_2.
        stateKind = 4
        second = pointerScope
        third = onPress
        fourth = onTap
        fifth = tapState
    }

    constructor(
            requester: x.f_2,
            value: b2.w_2,
            state: r2_2,
            layoutHolder: s2,
            mapping: b2.q_2,
            completion: Continuation<Any?>?
    ) : super(2, completion) {
        // The arguments are stored out of parameter order, so create must pass second, third and
        // then first back to rebuild the task.
        stateKind = 1
        second = requester
        third = value
        first = state
        fourth = layoutHolder
        fifth = mapping
    }

    /**
     * Builds a fresh task from the stored values so each invocation starts at label 0. Kinds 0 and
     * 1 ignore value, kind 3 stores it in second, and kinds 2 and 4 store it in first.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Unit> =
            when(stateKind){
                0 -> CollectionTask(first as r2_2, second as MutableState<*>, third as b2.x_2, fourth as c0.l1_2,
                        fifth as b2.o_2, completion as Continuation<Any?>)
                1 -> CollectionTask(second as x.f_2, third as b2.w_2, first as r2_2, fourth as s2,
                        fifth as b2.q_2, completion as Continuation<Any?>)
                2 -> CollectionTask(third as CoroutineScope, second as MutableState<*>, fourth as v.k_2, fifth as MutableState<*>,
                        completion as Continuation<Any?>).also {
                    it.first = value
                }
                3 -> CollectionTask(third as h0.q1_2, fourth as suspend CoroutineScope.(MonotonicFrameClock) -> Unit, fifth as MonotonicFrameClock,
                        completion as Continuation<Any?>).also {
                    it.second = value
                }
                else -> CollectionTask(second as i1.z_2, third as Function3<*, *, *, *>, fourth as Function1<*, *>,
                        fifth as u.q0_2, completion as Continuation<Any?>).also {
                    it.first = value
                }
            }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Runs until the first suspension or until completion, returning either the body's result
        // or the suspended marker.
        return (create(p1 , p2 as Continuation<Any?>) as CollectionTask).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (stateKind){
            0 -> {
                val state = first as r2_2
                val suspended = e4.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        n3.b_2.M(result)
                        try {
                            // The MutableState is wrapped by s_2 and passed through h0.i2_2 and
                            // y4.p_2, and the resulting flow is collected by an x_2 built from the
                            // remaining stored values.
                            val source = s_2(second as MutableState<*>, 1)
                            val snapshot = h0.i2_2(source, null)
                            val flow = y4.p_2(snapshot)
                            val collector = x_2(state, third as b2.x_2, fourth as c0.l1_2, fifth as b2.o_2, 0)
                            // label is set before collect so that, if collect suspends, the
                            // resumed call enters the label 1 branch.
                            label = 1
                            if (flow.collect(collector, this) === suspended) {
                                return suspended
                            }
                        } catch (failure: Throwable) {
                            // k1_2.h(state) runs on a failure here, on a failure after resuming,
                            // and after either branch ends normally. It is skipped only while the
                            // collection is suspended.
                            k1_2.h(state)
                            throw failure
                        }
                    }
                    1 -> {
                        try {
                            n3.b_2.M(result)
                        } catch (failure: Throwable) {
                            k1_2.h(state)
                            throw failure
                        }
                    }
                    else -> throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine")
                }
                k1_2.h(state)
                return Unit
            }
            1 -> {
                var outcome: Any? = Unit
                val suspended = e4.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        n3.b_2.M(result)
                        val requester = second as x.f_2
                        val value = third as b2.w_2
                        val textState = (first as r2_2).a
                        val layout = (fourth as s2).a
                        val mapping = fifth as b2.q_2
                        // label is set before requester.a is called, so a suspension there resumes
                        // in the label 1 branch.
                        label = 1
                        val offset = mapping.b(v1.w_2.d(value.b))
                        // Picks the rectangle by offset. With a length of 5, offset 3 uses
                        // layout.b(3), offset 5 falls back to layout.b(4), and offset 0 with
                        // length 0 uses the fallback rectangle below.
                        val bounds: y0.d_2 = if (offset < layout.a.a.d.length) {
                            layout.b(offset)
                        } else if (offset != 0) {
                            layout.b(offset - 1)
                        } else {
                            // Empty text: a rectangle one unit wide, as tall as the low 32 bits of the measured size
                            val size = a2_2.b(textState.c as v1.x_2, textState.d as h2.b_2, textState.e as a2.d_2)
                            y0.d_2(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                        }
                        // outcome stays Unit unless requester.a suspends; in that case the marker
                        // is returned and the label 1 branch completes later.
                        if (requester.a(bounds, this) === suspended) {
                            outcome = suspended
                        }
                    }
                    1 -> n3.b_2.M(result)
                    else -> throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine")
                }
                return outcome
            }
            2 -> {
                var outcome: Any? = Unit
                val suspended = e4.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        n3.b_2.M(result)
                        val pointerScope = first as i1.z_2
                        // onPress is built from the stored scope, press state and interaction, and
                        // onTap from the second MutableState via r_2.
                        val onPress = i2_2(third as CoroutineScope, second as MutableState<*>, fourth as v.k_2, null)
                        val onTap = r_2(fifth as MutableState<*>, 1)
                        label = 1
                        val gestureDefaults: u.a1_2 = u.w1_2.a
                        val tapState = u.q0_2(pointerScope)
                        // A new kind 4 task with a null completion is passed to v4.z_2.e together
                        // with this continuation. If that call suspends, the marker is returned
                        // and the label 1 branch completes later.
                        if (v4.z_2.e(CollectionTask(pointerScope, onPress, onTap, tapState, null), this) === suspended) {
                            outcome = suspended
                        }
                    }
                    1 -> n3.b_2.M(result)
                    else -> throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine")
                }
                return outcome
            }
            3 -> {
                val suspended = e4.a_2.COROUTINE_SUSPENDED
                val job: v4.w0_2
                val unregister: androidx.work.impl.f_2
                when (label) {
                    0 -> {
                        n3.b_2.M(result)
                        job = v4.z_2.j((second as v4.x_2).c())
                        val recomposer = third as h0.q1_2
                        // Under the recomposer lock, a stored close cause is rethrown, a state at
                        // or below ShuttingDown is rejected, and a run is rejected if c already
                        // holds a job. Only after these checks is this job installed.
                        synchronized(recomposer.b) {
                            val closeCause = recomposer.d
                            if (closeCause != null) {
                                throw closeCause
                            }
                            if ((recomposer.r.value as Recomposer.State).compareTo(Recomposer.State.ShuttingDown) <= 0) {
                                throw IllegalStateException("Recomposer shut down")
                            }
                            if (recomposer.c != null) {
                                throw IllegalStateException("Recomposer already running")
                            }
                            recomposer.c = job
                            recomposer.s()
                        }
                        val observer = w_2(4, recomposer)
                        val globalLock: l1_2 = r0.o_2.a
                        r0.o_2.f(r0.m_2.f)
                        // The observer is appended under r0.o_2.b by building a new collection
                        // with + and storing it in r0.o_2.g.
                        synchronized(r0.o_2.b) {
                            r0.o_2.g = (r0.o_2.g as Collection<*>) + observer
                        }
                        // The f_2 wrapper holds the observer, so finishRecomposition can call b()
                        // on it.
                        unregister = androidx.work.impl.f_2(observer)
                        val runningRecomposers = h0.q1_2.v
                        val info = recomposer.u
                        // Lock-free insertion of this recomposer's info into the shared ordered set
                        do {
                            val flow = h0.q1_2.v
                            var current: Any? = flow.value as k0.e_2
                            var updated = current as n0.b_2
                            val endOfChain = o0.b_2.a
                            val links = updated.f
                            // If info is already a key, the set is left unchanged; current ===
                            // updated then holds and the loop exits without writing.
                            if (!links.containsKey(info)) {
                                // An empty set becomes a single entry whose links both point to
                                // endOfChain, with info as both first and last.
                                if (updated.isEmpty()) {
                                    val map = links.b(info, n0.a_2(endOfChain, endOfChain))
                                    updated = n0.b_2(info, info, map)
                                } else {
                                    // Otherwise the old last entry's forward link is pointed at
                                    // info, and info is added with last behind it and endOfChain
                                    // ahead. Example: {A} becomes {A, info}, with first still A
                                    // and last now info.
                                    val last = updated.e
                                    val lastEntry = links.get(last)
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(lastEntry)
                                    val lastLink = lastEntry as n0.a_2
                                    val map = links.b(last, n0.a_2(lastLink.a, info)).b(info, n0.a_2(last, endOfChain))
                                    updated = n0.b_2(updated.d, info, map)
                                }
                            }
                            if (current === updated) {
                                break
                            }
                            // A null current is replaced by nullSymbol before flow.g is called.
                            // The loop reads the value again whenever flow.g returns false.
                            val nullSymbol = z4.c_2.b
                            if (current == null) {
                                current = nullSymbol
                            }
                        } while (!flow.g(current, updated))
                        try {
                            // The composer list is read under the lock, and n() is then called on
                            // each element outside it.
                            val composers = synchronized(recomposer.b) {
                                recomposer.v()
                            }
                            val size = composers.size
                            for (index in 0 until size) {
                                (composers[index] as h0.v_2).n()
                            }
                            // x0_2 wraps the stored block and frame clock, and v4.z_2.e runs it
                            // with this continuation.
                            val block = x0_2(fourth as suspend CoroutineScope.(MonotonicFrameClock) -> Unit, fifth as MonotonicFrameClock, null, 8)
                            // job and unregister are saved in fields before the suspending call,
                            // because locals do not survive suspension and the label 1 branch and
                            // finishRecomposition both need them.
                            second = job
                            first = unregister
                            label = 1
                            if (v4.z_2.e(block, this) === suspended) {
                                return suspended
                            }
                        } catch (failure: Throwable) {
                            // Cleanup here covers a failure in the composer loop or the block; a
                            // failure in the registration loop above is not caught.
                            finishRecomposition(unregister, job)
                            throw failure
                        }
                    }
                    1 -> {
                        unregister = first as androidx.work.impl.f_2
                        job = second as v4.w0_2
                        try {
                            n3.b_2.M(result)
                        } catch (failure: Throwable) {
                            finishRecomposition(unregister, job)
                            throw failure
                        }
                    }
                    else -> throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine")
                }
                // This point is reached after either branch finishes without throwing, so cleanup
                // also runs on normal completion.
                finishRecomposition(unregister, job)
                return Unit
            }
            else -> {
                val suspended = e4.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        n3.b_2.M(result)
                        val scope = first as v4.x_2
                        val pointerScope = second as i1.z_2
                        // u.c_2 combines the invocation scope with the stored onPress, onTap and
                        // tapState, and is run through u.f0_2.e on the pointer scope.
                        val handler = u.c_2(scope, third as Function3<*, *, *, *>, fourth as Function1<*, *>,
                                fifth as u.q0_2, null)
                        label = 1
                        if (u.f0_2.e(pointerScope, handler, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> n3.b_2.M(result)
                    else -> throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }

    /** Unregisters the observer and detaches [job] from the recomposer once the run ends. */
    private fun finishRecomposition(unregister: androidx.work.impl.f_2, job: v4.w0_2) {
        unregister.b()
        val recomposer = third as h0.q1_2
        synchronized(recomposer.b) {
            // The slot is cleared only if it still holds this job, so a job installed by another
            // run is left in place; s() is called under the same lock in either case.
            if (recomposer.c === job) {
                recomposer.c = null
            }
            recomposer.s()
        }
        val runningRecomposers = h0.q1_2.v
        // h0.r0_2.b receives the same info object that the registration loop inserted into
        // h0.q1_2.v.
        h0.r0_2.b(recomposer.u)
    }
}
