// Stand-in for androidx.profileinstaller.ProfileInstaller: its DiagnosticsCallback, the empty one, and writeProfile, which reports why it writes nothing here.
package androidx.profileinstaller

import android.content.Context
import java.util.concurrent.Executor

object ProfileInstaller {
    const val RESULT_UNSUPPORTED_ART_VERSION = 3
    const val RESULT_BASELINE_PROFILE_NOT_FOUND = 6

    fun interface DiagnosticsCallback {
        fun onResultReceived(code: Int, data: Any?)
    }

    @JvmField
    val EMPTY_DIAGNOSTICS = DiagnosticsCallback { _, _ -> }

    /**
     * Nothing is written here, and forceWriteProfile is ignored, unlike profileinstaller; only
     * unsupported ART version, or profile not found when the asset is missing, is reported.
     */
    @JvmStatic
    fun writeProfile(context: Context, executor: Executor, diagnostics: DiagnosticsCallback, forceWriteProfile: Boolean) {
        val found = runCatching { context.assets.open("dexopt/baseline.prof").close() }.isSuccess
        executor.execute { diagnostics.onResultReceived(if (found) RESULT_UNSUPPORTED_ART_VERSION else RESULT_BASELINE_PROFILE_NOT_FOUND, null) }
    }
}
