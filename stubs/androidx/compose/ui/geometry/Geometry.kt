// Stand-in for compose-ui-geometry Offset, Size and Rect.
package androidx.compose.ui.geometry

data class Offset(val x: Float, val y: Float) {
    companion object {
        val Zero = Offset(0f, 0f)
    }
}

data class Size(val width: Float, val height: Float)

data class Rect(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    companion object {
        val Zero = Rect(0f, 0f, 0f, 0f)
    }
}
