// Stand-in for the persistent ordered set's EndOfChain marker.
package o0

object b_2 {
    @JvmField val a = Any()
}
