// Stand-in for androidx.activity.result.ActivityResultLauncher (activity): starts a registered request; unregister drops its callback.
package androidx.activity.result

class ActivityResultLauncher<I>(private val start: (I) -> Unit, private val stop: () -> Unit) {
    fun launch(input: I) = start(input)

    fun unregister() = stop()
}
