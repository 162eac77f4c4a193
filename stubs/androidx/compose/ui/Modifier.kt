// Stand-in for compose-ui Modifier and Alignment: a chain of elements that the stand-in renderer applies to a View.
package androidx.compose.ui

import android.view.Gravity
import android.view.View
import android.view.ViewGroup

interface Modifier {
    infix fun then(other: Modifier): Modifier = if (other === Modifier) this else Chain(this, other)

    interface Element : Modifier {
        fun applyTo(view: View, params: ViewGroup.LayoutParams) {}
    }

    companion object : Modifier {
        override fun then(other: Modifier) = other
    }
}

private data class Chain(val outer: Modifier, val inner: Modifier) : Modifier

internal fun Modifier.elements(): List<Modifier.Element> = when (this) {
    is Modifier.Element -> listOf(this)
    is Chain -> outer.elements() + inner.elements()
    else -> emptyList()
}

object Alignment {
    class Horizontal(val gravity: Int)
    class Vertical(val gravity: Int)

    val Start = Horizontal(Gravity.START)
    val CenterHorizontally = Horizontal(Gravity.CENTER_HORIZONTAL)
    val CenterVertically = Vertical(Gravity.CENTER_VERTICAL)
}
