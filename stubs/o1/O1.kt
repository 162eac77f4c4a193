// Stand-ins for AndroidComposeView (t_2) and its drag-and-drop manager (g1_2: b = interested nodes).
package o1

class t_2 {
    val dragAndDropManager = g1_2()
}

class g1_2 {
    @JvmField val b = HashSet<Any?>()
}
