// Stand-ins for compose-ui node internals: DelegatingNode, BackwardsCompatNode (ModifierLocalBackingNode), DelegatableNode (ModifierLocalConsumer), NodeChain head/tail (NodeState) and chain helpers (NodeChain: addLayoutNodeChildren, MutableVector.pop, requireLayoutNode).
package app.nodes

import androidx.compose.ui.node.LayoutNode
import app.collections.MutableVector
import app.functions2.FunctionWrapper
import app.functions2.ModifierLocalNode
import app.modifier.ModifierNode

open class DelegatingNode : ModifierNode() {
    @JvmField var delegateChild: ModifierNode? = null
}

class ModifierLocalBackingNode(@JvmField val source: Any?) : ModifierNode(), ModifierLocalNode {
    @JvmField val consumers = HashSet<FunctionWrapper>()
}

interface ModifierLocalConsumer

class NodeState(@JvmField val head: ModifierNode, @JvmField val tail: ModifierNode)

object NodeChain {
    @JvmStatic fun pushStack(stack: MutableVector, node: ModifierNode) {
        node.layoutNode?.children?.forEach { stack.add(it.nodes.head) }
    }

    @JvmStatic fun popStack(stack: MutableVector?) =
        if (stack == null || !stack.isNotEmpty()) null else stack.removeAt(stack.size - 1) as ModifierNode

    /**
     * Gives null for a node with no layout node, where compose-ui's requireLayoutNode throws
     * instead.
     */
    @JvmStatic fun owningLayoutNode(node: Any?): LayoutNode? = (node as ModifierNode).layoutNode
}
