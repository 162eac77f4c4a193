package app.status

import android.content.Intent

/**
 * Device-specific guidance shown to the user.
 */
data class Guidance(
  /** The device maker this guidance is for. */
  val vendor: String,
  /** Short headline. */
  val headline: String,
  /** Ordered steps for the user. */
  val steps: List<String>,
  /** Intents that open the relevant system screens. */
  val intents: List<Intent>,
) {
  /** The headline and the steps, one per line. */
  val text: String get() = (listOf(headline) + steps).joinToString("\n")
}
