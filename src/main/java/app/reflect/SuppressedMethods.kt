/*
 * Looks up Throwable's public addSuppressed(Throwable) method once, when the object initializes,
 * and exposes it as a nullable static field that stays null if no such method is found.
 */
package app.reflect

import java.lang.reflect.Method

object SuppressedMethods {
    @JvmField
    val addSuppressedMethod: Method?
    init {
        val m = Throwable::class.java.methods
        addSuppressedMethod = m.firstOrNull {
            it.name == "addSuppressed" &&
                it.parameterTypes.size == 1 &&
                it.parameterTypes[0] == Throwable::class.java
        }
        // Looked up, but the result is not stored.
        m.firstOrNull { it.name == "getSuppressed" }
    }
}
