// Stand-in for BackHandler's OnBackPressedCallback: remove() unregisters it from its dispatcher.
package c

class d_2 {
    @JvmField var dispatcher: b.i0_2? = null

    fun remove() {
        dispatcher?.callbacks?.remove(this)
        dispatcher = null
    }
}
