// Stand-ins for kotlin.jvm.functions.Function1/2/3.
package m4

typealias c_2<A, R> = (A) -> R
typealias e_2<A, B, R> = (A, B) -> R
typealias f_2<A, B, C, R> = (A, B, C) -> R
