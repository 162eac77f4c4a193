// Stand-in for kotlin.Function (the base of the util.function interfaces) under the name the Java code uses.
package app.kotlin

interface BaseFunction<out R> : Function<R>
