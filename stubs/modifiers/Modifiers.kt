// Stand-ins for compose-ui Modifier.Node (ModifierNode) and a node awaiting pointer input (AwaitingNode).
package modifiers

import kotlinx.coroutines.CancellableContinuation

open class ModifierNode {
    @JvmField var isAttached = false
}

class AwaitingNode : ModifierNode() {
    @JvmField var continuation: CancellableContinuation<*>? = null
}
