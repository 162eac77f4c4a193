/*
 * Collects flow values in one of two modes chosen by kind. With kind 0, each value is a Boolean
 * that starts or ends a text input session. With any other kind, each value launches a fresh child
 * coroutine, after the previous one has been cancelled and joined.
 */
package app.callbacks

import app.selection.ComposeState
import app.text.input.ContentEffect
import app.text.input.TextInputHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class EmitCollector(
    val holder: Any?,
    val scope: Any?,
    val block: Any?,
    val collector: Any?,
    val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            val enabled = value as Boolean
            val holder = block as ComposeState
            val contentHolder = this.holder as ContentHolder
            // A session starts only for a true value while the holder is active; every other case
            // ends it.
            if (enabled && contentHolder.isActive()) {
                ContentUtils.startSession(scope as TextInputHost, contentHolder, holder.currentValue(), collector as ContentEffect, holder.mapping)
            } else ContentUtils.endSession(contentHolder)
        } else (holder as Ref.ObjectRef<Job?>).let { ref ->
            // Cancels the previous child and waits for it before launching the next one.
            ref.element?.let { it.cancel(z4.k_2("Child of the scoped flow was cancelled")); it.join(); }
            value.also {
                // The new job is stored in the ref so that the next emission cancels it.
                ref.element = (scope as CoroutineScope).launch(block = z4.h_2(block as z4.j_2, collector as FlowCollector<*>, value, null))
            }
        }
    }
}
