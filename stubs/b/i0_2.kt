// Stand-in for androidx.activity OnBackPressedDispatcher (a = addCallback).
package b

class i0_2 {
    @JvmField val callbacks = ArrayList<c.d_2>()

    fun a(owner: androidx.lifecycle.LifecycleOwner, callback: c.d_2) {
        callbacks.add(callback)
        callback.dispatcher = this
    }
}
