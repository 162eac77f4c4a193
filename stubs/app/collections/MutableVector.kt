// Stand-in for androidx.compose.runtime.collection.MutableVector (size is a field).
package app.collections

/**
 * Only the initial array's length is used, as starting capacity; its elements are never added.
 */
class MutableVector(initial: Array<out Any?>) {
    private val items = ArrayList<Any?>(initial.size)
    @JvmField var size = 0

    fun add(element: Any?) { items.add(element); size = items.size }
    fun removeAt(index: Int): Any? = items.removeAt(index).also { size = items.size }
    fun isNotEmpty() = size > 0
    operator fun contains(element: Any?) = element in items
}
