/*
 * Test helpers that walk an activity's view tree, find views by text or hint, click them and pump
 * the main Looper. `click` and `node` throw AssertionError listing every text on screen when
 * nothing fits.
 */
package testutil

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main Looper for [ms] of clock time, so recomposition and delays happen. */
fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/**
 * The content frame holding the activity's views.
 */
val Activity.root: View get() = findViewById<View>(android.R.id.content)!!

/**
 * Depth-first, parent before children, in child order.
 */
fun View.all(): Sequence<View> = sequence {
    yield(this@all)
    if (this@all is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).all())
}

fun View.texts(): List<String> = all().filterIsInstance<TextView>().map { it.text.toString() }.toList()

/**
 * Returns the first TextView whose text or hint equals `text` exactly.
 */
fun View.node(text: String): TextView =
    all().filterIsInstance<TextView>().firstOrNull { it.text.toString() == text || it.hint?.toString() == text }
        ?: throw AssertionError("no \"$text\" in ${texts()}")

/** Clicks the first clickable view holding [text], then lets the UI settle. */
fun View.click(text: String) {
    // Climbs from each matching TextView to its first clickable ancestor, itself included. The
    // climb stops at the view `click` was called on, so nothing above it is tried.
    val target = all().filterIsInstance<TextView>().filter { it.text.toString() == text || it.hint?.toString() == text }
        .mapNotNull { tv -> generateSequence<View>(tv) { v -> if (v === this) null else v.parent as? View }.firstOrNull { it.isClickable } }
        .firstOrNull() ?: throw AssertionError("nothing clickable holds \"$text\" in ${texts()}")
    // Then runs the Looper for 100 ms so the click's effects take place.
    target.performClick()
    idle()
}
