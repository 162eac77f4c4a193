// Stand-in for compose-ui Modifier.semantics: the block runs against the node's View (see the obfuscated setters in t1).
package androidx.compose.ui.semantics

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier

class SemanticsPropertyReceiver(val view: View)

fun Modifier.semantics(properties: SemanticsPropertyReceiver.() -> Unit) = then(Semantics(properties))

private class Semantics(val properties: SemanticsPropertyReceiver.() -> Unit) : Modifier.Element {
    override fun applyTo(view: View, params: ViewGroup.LayoutParams) = SemanticsPropertyReceiver(view).properties()
}
