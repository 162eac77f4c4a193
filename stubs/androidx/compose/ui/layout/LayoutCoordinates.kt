// Stand-in for compose-ui LayoutCoordinates and ScaleFactor, with the members the coordinate helpers call.
package androidx.compose.ui.layout

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

interface LayoutCoordinates {
    val size: Size
    val parentLayoutCoordinates: LayoutCoordinates?
    fun localToRoot(relativeToLocal: Offset): Offset
    fun localToWindow(relativeToLocal: Offset): Offset
    fun localBoundingBoxOf(sourceCoordinates: LayoutCoordinates, clipBounds: Boolean): Rect
}

data class ScaleFactor(val scaleX: Float, val scaleY: Float)
