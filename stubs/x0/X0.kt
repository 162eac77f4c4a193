// Stand-ins for compose-ui focus: FocusTargetNode (n_2), FocusOwnerImpl (e_2: c = its transaction manager, whose c = ongoing) and cancel/commit of a transaction (o_2.a/b).
package x0

class n_2 : t0.k_2() {
    @JvmField var focused = false
    val d: t0.k_2 get() = this
}

class Transactions {
    @JvmField var c = false
}

class e_2 {
    @JvmField val c = Transactions()
}

object o_2 {
    @JvmStatic fun a(manager: Transactions) { manager.c = false }
    @JvmStatic fun b(manager: Transactions) { manager.c = false }
}
