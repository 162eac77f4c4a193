// Stand-in for androidx.core Preconditions.checkNotNull.
package support

object Checks {
    @JvmStatic fun checkNotNull(o: Any?, message: String) = java.util.Objects.requireNonNull(o, message)
}
