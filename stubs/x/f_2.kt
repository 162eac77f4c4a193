// Stand-in for foundation BringIntoViewRequester (a = bringIntoView, taking its continuation).
package x

interface f_2 {
    fun a(rect: y0.d_2, completion: kotlin.coroutines.Continuation<Any?>): Any?
}
