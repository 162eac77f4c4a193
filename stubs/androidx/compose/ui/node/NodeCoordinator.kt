// Stand-in for compose-ui NodeCoordinator: layout coordinates wrapped by an outer coordinator.
package androidx.compose.ui.node

import androidx.compose.ui.layout.LayoutCoordinates

abstract class NodeCoordinator : LayoutCoordinates {
    abstract val wrappedBy: NodeCoordinator?
}
