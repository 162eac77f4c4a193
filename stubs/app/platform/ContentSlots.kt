// Stand-ins for composable restart targets: content(composer, changed) runs the composable body.
package app.platform

import androidx.compose.runtime.Composer

class ContentSlot(private val body: (Composer, Int) -> Unit) {
    fun content(composer: Composer, changed: Int) = body(composer, changed)
}

class ContentSlot2(private val body: (Composer, Int) -> Unit) {
    fun content(composer: Composer, changed: Int) = body(composer, changed)
}
