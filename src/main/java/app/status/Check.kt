package app.status

import android.content.Intent

/**
 * One device or app setting that Nu? checks, with whether it is currently in the right state and
 * an optional intent that opens the place where it can be changed.
 */
data class Check(
    val id: String,
    val label: String,
    /** What goes wrong if this is not in the right state. */
    val why: String,
    val ok: Boolean,
    /** Whether this check is critical for the app to work. */
    val critical: Boolean,
    /** Intent that opens the setting to fix this, if there is one. */
    val fix: Intent?,
)
