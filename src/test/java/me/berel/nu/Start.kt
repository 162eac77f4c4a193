/*
 * Starts the main activity and prints every view of its first screen in tree order. Fields are
 * shown as their hint and text, texts inside a clickable parent in brackets, and other non-empty
 * texts plain.
 */
package me.berel.nu

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import me.berel.nu.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testutil.all
import testutil.idle
import testutil.root

/** The README's start command: starts the app and prints what its first screen shows. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        for (v in activity.root.all()) {
            // The first matching branch wins. EditText is tested first because it is also a
            // TextView, and a Button with text falls into the TextView branch, so the last branch
            // only sees Buttons with empty text.
            when {
                v is EditText -> println("[field: ${v.hint}] ${v.text}")
                v is TextView && v.text.isNotEmpty() ->
                    println(if ((v.parent as? android.view.View)?.isClickable == true) "[${v.text}]" else v.text)
                v is Button -> println("[${v.text}]")
            }
        }
    }
}
