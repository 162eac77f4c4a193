/*
 * Builds a no-argument action in one of two kinds chosen by the public constructor. A Context
 * builds kind 0, which pauses alerts only when the flag is true. A callback builds kind 1, which
 * receives the negated flag.
 */
package app.alert

import android.content.Context
import analytics.Analytics
import app.messaging.Prefs

class PanicPauseAction private constructor(val kind: Int, val flag: Boolean, val target: Any?) : () -> Any {

  public constructor(context: Context, flag: Boolean) : this(0, flag, context)

  public constructor(callback: (Any?) -> Any?, flag: Boolean) : this(1, flag, callback)

  public override operator fun invoke(): Any {
    when(kind) {
      0 -> {
        val context: Context = target as Context
        if (flag) {
          // Pause for one hour.
          Prefs.putLong("paused_until", System.currentTimeMillis() + 3600000L)
          Analytics.trackSettingChanged("1h", "panic_pause")
          AlertPresenter.recordDismiss(context, "paused")
        }

        return Unit
      }
      else -> {
        (target as (Any?) -> Any?).invoke(!flag)
        return Unit
      }

    }

  }
}
