// Stand-in for compose-ui Composer.materialize: replaces each composed modifier in the chain by what its factory builds.
package app.compose

import androidx.compose.runtime.Composer
import app.ui.Chain
import app.ui.ComposedModifier
import app.ui.Modifier

object ModifierMaterializer {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun materialize(composer: Composer, modifier: Modifier): Modifier = when (modifier) {
        is Chain -> materialize(composer, modifier.outer).then(materialize(composer, modifier.inner))
        is ComposedModifier -> materialize(composer, (modifier.factory as (Any?, Any?, Any?) -> Any?)(Modifier, composer, 0) as Modifier)
        else -> modifier
    }
}
