// Stand-in for compose-ui ImageVector (androidx.compose.ui.graphics.vector.ImageVector aliases this class): a named icon.
package graphics

class VectorIcon(val name: String)
