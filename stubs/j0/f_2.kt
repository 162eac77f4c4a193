// Stand-in for androidx.compose.runtime.collection.MutableVector (b = add).
package j0

/**
 * Only the length of initial is used, as capacity, where MutableVector stores into that array
 * itself.
 */
class f_2<T>(initial: Array<T?>) {
    private val items = ArrayList<T>(initial.size)

    fun b(element: T) = items.add(element)
    fun pop(): T? = if (items.isEmpty()) null else items.removeAt(items.size - 1)
}
