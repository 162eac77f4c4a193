// Stand-ins for foundation text-field internals: LegacyTextFieldState (ContentHolder = r2_2), TextDelegate, TextLayoutResultProxy (s2), EditProcessor (v2_2), the input-session helpers (ContentUtils, k1_2), computeSizeForDefaultText (a2_2) and small lambdas of CoreTextField, clickable and Recomposer (s_2, r_2, i2_2, x0_2, z_2, j0_2, l1_2, w_2, x_2).
package app.callbacks

import android.graphics.Paint
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import app.selection.ComposeState
import app.text.input.ContentEffect
import app.text.input.TextInputHost
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.math.ceil

typealias r2_2 = ContentHolder
typealias j0_2 = (Any?) -> Any?
typealias l1_2 = Snapshot.Companion
typealias w_2 = DispatchLambda
typealias x_2 = EmitCollector

class TextDelegate(@JvmField val c: v1.x_2, @JvmField val d: h2.b_2, @JvmField val e: a2.d_2)

class ContentHolder(@JvmField val a: TextDelegate, @JvmField val v: Paint) {
    @JvmField var focused = false
    @JvmField var layout: s2? = null
    @JvmField var session: b2.c0_2? = null

    fun isActive() = focused
    fun d() = layout
}

class s2(@JvmField val a: v1.TextLayout)

object ContentUtils {
    @JvmStatic fun content(state: ComposeState, composer: Composer, changed: Int) = state.content(composer, changed)

    @JvmStatic fun startSession(host: TextInputHost, holder: ContentHolder, value: Any?, effect: ContentEffect, mapping: Any?) {
        holder.session = b2.c0_2(host, value)
    }

    @JvmStatic fun endSession(holder: ContentHolder) {
        holder.session = null
    }
}

object k1_2 {
    @JvmStatic fun h(state: r2_2) = ContentUtils.endSession(state)
}

// Applies commit, composing and delete-all commands to the current text; the cursor ends after the inserted text.
class v2_2(@JvmField var value: b2.w_2) {
    fun i(commands: List<*>): Any? {
        for (command in commands) {
            val text = value.a.d
            val start = v1.w_2.e(value.b)
            value = when (command) {
                is editing.CommitTextCommand -> insert(text, start, v1.w_2.d(value.b), command.annotatedString.text)
                is editing.SetComposingTextCommand -> insert(text, start, v1.w_2.d(value.b), command.annotatedString.text)
                is editing.DeleteAllCommand -> b2.w_2(v1.AnnotatedText(""), 0L)
                else -> value
            }
        }
        return value
    }

    private fun insert(text: String, start: Int, end: Int, s: String): b2.w_2 {
        val cursor = (start + s.length).toLong()
        return b2.w_2(v1.AnnotatedText(text.replaceRange(start, end, s)), (cursor shl 32) or cursor)
    }
}

object a2_2 {
    // Width and height of ten "H" at the style's font size.
    @JvmStatic fun b(style: v1.x_2, density: h2.b_2, resolver: a2.d_2): Long {
        val paint = Paint().apply { textSize = density.H(style.fontSize).toFloat() }
        return (ceil(paint.measureText("HHHHHHHHHH")).toLong() shl 32) or ceil(paint.fontSpacing).toLong()
    }
}

class s_2(private val state: MutableState<*>, private val kind: Int) : () -> Any? {
    override fun invoke() = state.value
}

// clickable's onTap: calls the onClick held by the state.
class r_2(private val state: MutableState<*>, private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(offset: Any?) = (state.value as () -> Any?)()
}

// clickable's onPress: records the press position in the state.
class i2_2(private val scope: CoroutineScope, private val state: MutableState<*>, private val interaction: v.k_2, completion: Continuation<*>?) : (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(pressScope: Any?, offset: Any?, completion: Any?): Any? {
        (state as MutableState<Any?>).value = offset
        return Unit
    }
}

class x0_2(private val block: suspend CoroutineScope.(MonotonicFrameClock) -> Unit, private val clock: MonotonicFrameClock, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope) = block(scope, clock)
}

class z_2(private val kind: Int, private val callback: Any?) : DisposableEffectResult {
    override fun dispose() = (callback as androidx.activity.OnBackPressedCallback).remove()
}
