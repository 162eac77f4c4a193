// Stand-in for a merged helper: report logs a non-fatal error; addSpace is the compiled call form of foundation Spacer.
package support

import android.util.Log
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import compose.runComposable

object ErrorReporter {
    @JvmStatic fun report(error: Throwable) {
        Log.w("Nu", error)
    }

    fun addSpace(composer: Composer, modifier: Modifier) = composer.runComposable { Spacer(modifier) }
}
