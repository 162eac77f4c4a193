package app.status

import android.content.Intent

/**
 * Device-specific guidance shown to the user.
 */
data class Guidance(
  /** The device maker this guidance is for. */
  val vendor: String,
  /** Short headline. */
  val title: String,
  /** Ordered steps for the user. */
  val steps: List<Pair<String, String>>,
  /** Intents that open the relevant system screens. */
  val intents: List<Intent>,
)
