/*
 * Implements Density by sending sp-to-px and px-to-sp conversion through the given SpPxConverter,
 * checking an Sp's packed type bits before unpacking its value.
 */
package app.density

import app.ui.UiHelpers
import font.scale.SpPxConverter

data class DensityWithConverter(
    override val density: kotlin.Float,
    override val fontScale: kotlin.Float,
    private val converter: SpPxConverter
) : Density {

    // 4294967296L is the packed type bits of an Sp value
    override fun toPx(sp: Sp): kotlin.Float = if (SpecType.areEqual(DefaultCallback.typeOf(sp.packedValue), 4294967296L)) {
        converter.spToPx(DefaultCallback.valueOf(sp.packedValue))
    } else {
        // Any value whose type bits differ is rejected, not converted.
        throw IllegalStateException("Only Sp can convert to Px")
    }

    override fun toSp(px: kotlin.Float): Sp = UiHelpers.packColor(4294967296L, converter.pxToSp(px))
}
