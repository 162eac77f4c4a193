// Stand-in for compose-ui Modifier.semantics: the block runs against the node's View, whose content description and accessibility live region the properties set.
package androidx.compose.ui.semantics

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier

class SemanticsPropertyReceiver(val view: View)

fun Modifier.semantics(properties: SemanticsPropertyReceiver.() -> Unit) = then(Semantics(properties))

private class Semantics(val properties: SemanticsPropertyReceiver.() -> Unit) : Modifier.Element {
    override fun applyTo(view: View, params: ViewGroup.LayoutParams) = SemanticsPropertyReceiver(view).properties()
}

// As in compose-ui, the properties are set only.
var SemanticsPropertyReceiver.contentDescription: String
    get() = throw UnsupportedOperationException("You cannot retrieve a semantics property directly")
    set(value) { view.contentDescription = value }

enum class LiveRegionMode(val viewMode: Int) { Polite(View.ACCESSIBILITY_LIVE_REGION_POLITE) }

var SemanticsPropertyReceiver.liveRegion: LiveRegionMode
    get() = throw UnsupportedOperationException("You cannot retrieve a semantics property directly")
    set(value) { view.accessibilityLiveRegion = value.viewMode }
