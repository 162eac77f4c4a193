/*
 * Wraps a deferred action as a no-argument function whose behaviour depends on kind. For kinds 0
 * and 1, a true flag first stops all alert sounds and records a user dismissal, and the callback
 * then runs either way. Any other kind opens the app with the held payload only when the flag is
 * true.
 */
package app.alert

import android.content.Context
import app.util.AppUtils

// Kinds 0 and 1 hold a callback that runs after the optional reset; any other kind holds an AlertPayload.
class ClearDataAction(
  val flag: Boolean,
  val context: Context,
  val action: Any?,
  val kind: Int
) : () -> Unit {

  /**
   * Always builds kind 1 and stores the callback as the action.
   */
  constructor(
    flag: Boolean,
    context: Context,
    payload: AlertPayload,
    action: () -> Unit
  ) : this(flag, context, action, 1)



  public override fun invoke() {

    when(kind) {
      0 -> {
        val action: () -> Unit = action as () -> Unit

        if ( flag ) {
          AlertSound.stopAll(context)
          AlertPresenter.recordDismiss(context, "user")
        }
        action.invoke()
      }

      1 -> {
        val action: () -> Unit = action as () -> Unit

        if ( flag ) {
          AlertSound.stopAll(context)
          AlertPresenter.recordDismiss(context, "user")
        }
        action.invoke()
      }
      else -> {
        // The cast happens only when invoke runs, so a kind paired with the wrong value type fails
        // here.
        val payload: AlertPayload = action as AlertPayload
        if ( flag ) {
          AppUtils.openAppIntent( context, payload ) } }

    }
  }
}
