package app.alert

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.messaging.Prefs
import app.util.AppUtils

/**
 * Kind 0 closes the overlay popup, 1 opens the battery settings, any other kind opens the
 * project's source page.
 */
class ContextAction(val context: Context, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> OverlayRemover().run()
            1 -> AppUtils.openBatterySettings(context)
            else -> runCatching {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(Prefs.getString("update_url", AppUtils.SOURCE_URL)))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }
}
