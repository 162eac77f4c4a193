// Stand-ins for compose-ui Modifier (an element chain), ComposedModifier, Alignment (ContentAlignment) and BiasAlignment.Vertical (VerticalAlignment).
package app.ui

/**
 * Has no foldIn, foldOut, any or all, which compose-ui's Modifier declares.
 */
interface Modifier {
    fun then(other: Modifier): Modifier = if (other === Modifier) this else Chain(this, other)

    interface Element : Modifier

    companion object : Modifier {
        override fun then(other: Modifier) = other
    }
}

class Chain(@JvmField val outer: Modifier, @JvmField val inner: Modifier) : Modifier

class ComposedModifier(@JvmField val factory: Any?) : Modifier.Element

interface ContentAlignment {
    fun align(size: Long, space: Long, layoutDirection: app.unit.LayoutDirection): Long
}

class VerticalAlignment(@JvmField val bias: Float)
