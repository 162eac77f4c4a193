// Stand-in for compose-ui Owner: callbacks to run once the current changes are applied.
package app.owner

import app.collections.MutableVector

open class Owner {
    @JvmField val pendingCallbacks = MutableVector(arrayOfNulls(16))
}
