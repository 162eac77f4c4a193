// Stand-in for compose-ui LayoutNode: its modifier nodes (nodes), parent (l), children and owner (x = attached to one).
package androidx.compose.ui.node

class LayoutNode(@JvmField val nodes: app.nodes.NodeState, private val parent: LayoutNode?, @JvmField val owner: Any?) {
    @JvmField val children = ArrayList<LayoutNode>()

    fun l() = parent
    fun x() = owner != null
}
