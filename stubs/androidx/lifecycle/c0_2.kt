// Stand-in for lifecycle-livedata MediatorLiveData (f = setValue).
package androidx.lifecycle

class c0_2 {
    @JvmField var value: Any? = null

    fun f(v: Any?) { value = v }
}
