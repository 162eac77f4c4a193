/*
 * Builds a conditional draw modifier inside composition. It remembers one animatable that the
 * launched animation effect and the draw scope both use. The effect and the draw modifier are
 * added only while the content holder is active, the offset range is collapsed and the layout
 * value is specified. Otherwise the empty Modifier is returned.
 */
package app.callbacks

import androidx.compose.runtime.Composer
import app.animation.AnimatableState
import app.animation.AnimatableStates
import app.graphics.DefaultValues
import app.graphics.SizeSpec
import app.runtime.ComposerUtils
import app.text.OffsetKey
import app.text.input.AnimationSpecHolder
import app.text.input.OffsetHolder
import app.ui.Modifier
import kotlin.jvm.internal.Lambda

class ComposeDrawLambda(
    val layoutState: SizeSpec,
    val contentState: ContentHolder,
    val offsetState: OffsetHolder,
    val animationSpec: AnimationSpecHolder,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = p1 as Modifier
        val composer = p2 as Composer
        (p3 as Number).toInt()

        val direction = offsetState.range
        composer.startReplaceableGroup(1634330012)
        // The inner group wraps only the remember step and closes right after it. The outer group
        // closes after both branches, so the start and end calls stay balanced either way.
        composer.startReplaceableGroup(-492369756)
        val rememberedValue = composer.rememberedValue()
        // The animatable is created at 1f only when the slot holds Composer.Empty, which happens
        // on first composition, and is reused on later recompositions.
        val alignment = if (rememberedValue == Composer.Empty) AnimatableStates.of(1f).also { composer.updateRememberedValue(it) } else (rememberedValue as AnimatableState)
        composer.endReplaceableGroup()
        val targetId = layoutState
        val isOpen = targetId.value != DefaultValues.Unspecified
        val activeModifier = if (contentState.isActive() && OffsetKey.isCollapsed(direction) && isOpen) {
            // The effect is keyed on the offset key and direction, so a change in either restarts
            // it.
            ComposerUtils.launchedEffect(offsetState.key, OffsetKey(direction), AnimationEffect(alignment, null, 1), composer)
            androidx.compose.ui.draw.a_2.c(modifier, ComposeDrawScope(alignment, animationSpec, offsetState, contentState, targetId, 0))
        } else Modifier
        composer.endReplaceableGroup()
        return activeModifier
    }
}
