// Stand-in for androidx.compose.ui.unit.fontscaling.FontScaleConverter; spToPx / pxToSp are the names DensityWithConverter uses.
package font.scale

interface SpPxConverter {
    fun convertSpToDp(sp: Float): Float
    fun convertDpToSp(dp: Float): Float
    fun spToPx(sp: Float) = convertSpToDp(sp)
    fun pxToSp(px: Float) = convertDpToSp(px)
}
