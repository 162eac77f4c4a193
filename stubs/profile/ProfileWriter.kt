// Stand-in for androidx.profileinstaller internals under the names AlertStarter uses: Handler.createAsync, an inline executor, and writeProfile, which reports why it writes nothing here.
package profile

import android.content.Context
import android.os.Handler
import android.os.Looper
import diagnostics.ProfileDiagnostics
import java.util.concurrent.Executor

object HandlerFactory {
    @JvmStatic
    fun createAsync(looper: Looper): Handler = Handler.createAsync(looper)
}

class InlineExecutor(kind: Int) : Executor {
    override fun execute(command: Runnable) = command.run()
}

object ProfileWriter {
    const val RESULT_UNSUPPORTED_ART_VERSION = 3
    const val RESULT_BASELINE_PROFILE_NOT_FOUND = 6

    @JvmField
    val NO_DIAGNOSTICS = ProfileDiagnostics { _, _ -> }

    @JvmStatic
    fun writeProfile(context: Context, executor: Executor, diagnostics: ProfileDiagnostics, forceWriteProfile: Boolean) {
        val found = runCatching { context.assets.open("dexopt/baseline.prof").close() }.isSuccess
        executor.execute { diagnostics.onResultReceived(if (found) RESULT_UNSUPPORTED_ART_VERSION else RESULT_BASELINE_PROFILE_NOT_FOUND, null) }
    }
}
