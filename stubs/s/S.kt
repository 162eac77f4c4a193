// Stand-ins for animation-core and foundation internals: AnimationScope (h_2: e = value state, i = running, d = onCancel, a = converter, f = velocity), Animatable (c_2: c = state, b = clamp), AnimationState (j_2), updateState (d_2.m), DragAndDropEvent (c1_2), RowColumnMeasureHelperResult (h1_2) and a when-mapping (g_2).
package s

import android.view.DragEvent
import androidx.compose.runtime.MutableState

class Converter(@JvmField val b: (Any?) -> Any?)

class h_2<T, V>(@JvmField val e: MutableState<Any?>, @JvmField val i: MutableState<Boolean>, @JvmField val d: Any?, @JvmField val a: Converter, @JvmField val f: Any?)

class j_2<T, V>(@JvmField val e: MutableState<Any?>)

class c_2<T, V>(@JvmField val c: j_2<T, V>, private val clamp: (Any?) -> Any?) {
    fun b(value: Any?) = clamp(value)
}

object d_2 {
    @JvmStatic fun m(scope: h_2<*, *>, state: j_2<*, *>) { state.e.value = scope.e.value }
}

class c1_2(@JvmField val c: DragEvent)

class h1_2(@JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Any)

object g_2 {
    @JvmStatic fun b(value: Enum<*>) = value.ordinal
}
