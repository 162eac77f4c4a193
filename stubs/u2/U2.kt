// Stand-ins for java.util.concurrent.Callable (b_2) and a consumer (c_2).
package u2

typealias b_2 = java.util.concurrent.Callable<*>
typealias c_2 = java.util.function.Consumer<Any?>
