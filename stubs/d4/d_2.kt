// Stand-in for kotlin.coroutines.Continuation.
package d4

typealias d_2<T> = kotlin.coroutines.Continuation<T>
