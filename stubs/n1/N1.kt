// Stand-ins for compose-ui node internals: NodeChain (e = head, d = tail), DelegatingNode (m_2: r = first delegate), TraversableNode (k1_2), TraverseDescendantsAction (j1_2) and requireOwner / requireLayoutNode / MutableVector.pop (f_2).
package n1

class NodeChain(@JvmField val e: t0.k_2, @JvmField val d: t0.k_2)

open class m_2 : t0.k_2() {
    @JvmField var r: t0.k_2? = null
}

interface k1_2

enum class j1_2 { ContinueTraversal, SkipSubtreeAndContinueTraversal, CancelTraversal }

object f_2 {
    @JvmStatic fun y(node: Any?) = (node as t0.k_2).layoutNode
    @JvmStatic fun A(node: Any?) = y(node)!!.owner!!
    @JvmStatic fun f(stack: j0.f_2<t0.k_2>?) = stack?.pop()
}
