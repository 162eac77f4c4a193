// Stand-ins for kotlin.Pair and kotlin.Unit (i, whose instance is a).
package z3

typealias Pair<A, B> = kotlin.Pair<A, B>

object i {
    @JvmField val a = Unit
}
