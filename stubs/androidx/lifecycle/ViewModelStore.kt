// Stand-in for androidx.lifecycle.ViewModelStore and ViewModelStoreOwner (lifecycle-viewmodel): the app keeps no view models, so clear() has none to clear.
package androidx.lifecycle

class ViewModelStore {
    fun clear() {}
}

interface ViewModelStoreOwner {
    val viewModelStore: ViewModelStore
}
