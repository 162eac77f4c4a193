// Stand-in for compose-ui LayoutCoordinates.localPositionOf (packed Offset).
package app.layout

interface LayoutNode {
    fun localPositionOf(source: Any, relativeToSource: Long): Long
}
