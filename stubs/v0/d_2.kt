// Stand-in for compose-ui DragAndDropNode: y0 asks the node whether it accepts the drag event; bounds locate it.
package v0

open class d_2(@JvmField val bounds: y0.d_2?, private val accept: (s.c1_2) -> Boolean) : t0.k_2(), n1.k1_2 {
    fun y0(event: s.c1_2) = accept(event)
}
