// Stand-ins for ui-unit internals: DensityWithConverter (the project's app.density copy) and LinearFontScaleConverter.
package androidx.compose.ui.unit

import font.scale.SpPxConverter

typealias DensityWithConverter = app.density.DensityWithConverter

class LinearFontScaleConverter(private val fontScale: Float) : SpPxConverter {
    override fun convertSpToDp(sp: Float) = sp * fontScale
    override fun convertDpToSp(dp: Float) = if (fontScale == 0f) 0f else dp / fontScale
}
