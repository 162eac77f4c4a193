// Stand-in for WorkManager PreferenceUtils' last-cancel-all mapping (a = value or 0).
package androidx.work.impl.utils

object PreferenceUtils {
    @JvmStatic fun a(value: Long?) = value ?: 0L
}
