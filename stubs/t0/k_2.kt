// Stand-in for compose-ui Modifier.Node: p = isAttached, h = parent, i_2 = child, f = kindSet, g = aggregateChildKindSet.
package t0

open class k_2 {
    @JvmField var p = false
    @JvmField var h: k_2? = null
    @JvmField var i_2: k_2? = null
    @JvmField var f = 0
    @JvmField var g = 0
    @JvmField var layoutNode: androidx.compose.ui.node.a_2? = null
}
