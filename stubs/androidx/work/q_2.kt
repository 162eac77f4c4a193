// Stand-in for WorkManager JobListenableFuture (d = the future it completes).
package androidx.work

class q_2(@JvmField val d: androidx.work.impl.utils.futures.SettableFuture<*>)
