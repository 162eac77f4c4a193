// Stand-in for a ListenableFuture (java.util.concurrent.Future).
package futures

typealias CancellableFuture = java.util.concurrent.Future<*>
