// Stand-ins for compose-ui node internals: AlignmentLines, AlignmentLinesOwner (AlignmentOwner), NodeCoordinator, onCommitAffectingLayer (CoordinatorCallbacks) and requireOwner (OwnerLookup).
package nodes

import androidx.compose.ui.node.LayoutNode
import layout.AlignmentLine

class AlignmentLines(@JvmField val owner: Any?) {
    @JvmField var dirty = false
    @JvmField val lineValues = HashMap<AlignmentLine, Int>()

    fun linesFor(coordinator: NodeCoordinator): Map<AlignmentLine, Int> = coordinator.providedLines
    fun positionOf(coordinator: NodeCoordinator, line: AlignmentLine) = coordinator.providedLines[line] ?: 0

    companion object {
        /**
         * Stores position as given, ignoring coordinator and overwriting earlier values;
         * compose-ui maps it up to the owner and merges repeats by the line's merge rule.
         */
        @JvmStatic fun addLine(lines: AlignmentLines, line: AlignmentLine, position: Int, coordinator: NodeCoordinator) {
            lines.lineValues[line] = position
        }
    }
}

interface AlignmentOwner {
    fun isPlaced(): Boolean
    fun alignmentLines(): AlignmentLines
    fun layoutChildren()
    fun innerCoordinator(): NodeCoordinator
}

abstract class NodeCoordinator(@JvmField val layoutNode: LayoutNode, @JvmField val wrapped: NodeCoordinator?) {
    @JvmField var drawSkipped = false
    @JvmField var invalidated = false
    @JvmField val providedLines = HashMap<AlignmentLine, Int>()

    abstract fun draw(canvas: Any?)
}

object CoordinatorCallbacks {
    @JvmField val onInvalidated: (NodeCoordinator) -> Unit = { it.invalidated = true }
}

object OwnerLookup {
    @JvmStatic fun requireOwner(node: LayoutNode) = node.owner ?: throw IllegalStateException("LayoutNode should be attached to an owner")
}
