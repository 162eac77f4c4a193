// Stand-in for compose-ui Modifier.Node: node (the delegate's own node), attach flag, chain links, kind sets and its LayoutNode.
package app.modifier

open class ModifierNode {
    @JvmField var node: ModifierNode = this
    @JvmField var isAttached = false
    @JvmField var child: ModifierNode? = null
    @JvmField var parent: ModifierNode? = null
    @JvmField var kindSet = 0
    @JvmField var aggregateChildKindSet = 0
    @JvmField var layoutNode: androidx.compose.ui.node.LayoutNode? = null
}
