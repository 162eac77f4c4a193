// Stand-in for WorkManager SettableFuture: a CompletableFuture whose setException completes it exceptionally.
package androidx.work.impl.utils.futures

import java.util.concurrent.CompletableFuture

class SettableFuture<V> : CompletableFuture<V>() {
    fun setException(t: Throwable) = completeExceptionally(t)
}
