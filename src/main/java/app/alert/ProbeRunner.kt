package app.alert

import android.content.Context

/** Something a diagnostic probe checks. */
fun interface ProbeTarget {
    fun check(context: Context): Boolean
}

/** Runs a probe off the main thread (see BackgroundTask kind 1). */
object ProbeRunner {
    fun probe(context: Context, target: ProbeTarget): Boolean = target.check(context)
}
