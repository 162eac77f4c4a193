// Stand-ins for compose-ui pointer-input internals: a pointer change and its dispatcher (dispatch, then the optional onChange listener).
package pointer

class PointerChange(@JvmField val position: Long, @JvmField val pressed: Boolean)

class PointerDispatcher(@JvmField var onChange: ((PointerChange) -> Unit)?) {
    @JvmField val changes = ArrayList<PointerChange>()

    fun dispatch(change: PointerChange) = changes.add(change)
}
