// Stand-in for compose-ui ImageVector; the class is graphics.VectorIcon, the name the Java code uses.
package androidx.compose.ui.graphics.vector

typealias ImageVector = graphics.VectorIcon
