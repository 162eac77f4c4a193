// Stand-ins for composable restart targets: content(composer, changed) runs the composable body.
package app.window

import androidx.compose.runtime.Composer

class ReplayHolder(private val body: (Composer, Int) -> Unit) {
    fun content(composer: Composer, changed: Int) = body(composer, changed)
}

class ReplayHolder2(private val body: (Composer, Int) -> Unit) {
    fun content(composer: Composer, changed: Int) = body(composer, changed)
}
