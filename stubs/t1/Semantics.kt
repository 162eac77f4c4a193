// Stand-ins for compose-ui semantics under obfuscated names: i (SemanticsPropertyReceiver), q_2.d (contentDescription), o_2.j (the live-region key) and d_2 (LiveRegionMode.Polite).
package t1

import android.view.View
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

typealias i = SemanticsPropertyReceiver

object q_2 {
    fun d(receiver: i, description: String) {
        receiver.view.contentDescription = description
    }
}

class d_2

class LiveRegionKey {
    fun a(receiver: i, mode: d_2) {
        receiver.view.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
    }
}

object o_2 {
    val j = LiveRegionKey()
}
