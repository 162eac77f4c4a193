// Stand-in for compose-ui LayoutNode as the focus and drag-and-drop code sees it: y = its node chain, l() = parent, owner = its view.
package androidx.compose.ui.node

class a_2(@JvmField val y: n1.NodeChain, private val parent: a_2?, @JvmField val owner: Any?) {
    fun l() = parent
}
