// Stand-in for Compose runtime IdentityArraySet (runtime 1.6 and older): the first size entries of values.
package androidx.compose.runtime.collection

class IdentityArraySet<T>(@JvmField val values: Array<Any?>, override val size: Int) : AbstractSet<T>() {
    @Suppress("UNCHECKED_CAST")
    override fun iterator() = values.asList().subList(0, size).iterator() as Iterator<T>
}
