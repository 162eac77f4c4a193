// Stand-in for Compose's snapshot ObserverHandle: b() removes the apply observer from r0.o_2.g.
package androidx.work.impl

class f_2(private val observer: Any?) {
    fun b() = synchronized(r0.o_2.b) { r0.o_2.g = r0.o_2.g - observer }
}
