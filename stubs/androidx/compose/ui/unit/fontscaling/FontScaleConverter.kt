// Stand-ins for ui-unit fontscaling: FontScaleConverter (= font.scale.SpPxConverter) and FontScaleConverterFactory, which hands on to Android's non-linear tables (API 34+).
package androidx.compose.ui.unit.fontscaling

import android.os.Build
import font.scale.SpPxConverter

typealias FontScaleConverter = SpPxConverter

object FontScaleConverterFactory {
    fun forScale(fontScale: Float): SpPxConverter? {
        if (Build.VERSION.SDK_INT < 34) return null
        val table = android.content.res.FontScaleConverter.forScale(fontScale) ?: return null
        return object : SpPxConverter {
            override fun convertSpToDp(sp: Float) = table.convertSpToDp(sp)
            override fun convertDpToSp(dp: Float) = table.convertDpToSp(dp)
        }
    }
}
