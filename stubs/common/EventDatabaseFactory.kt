// Stand-in for ui-unit FontScaleConverterTable.lookupAndInterpolate, taking (value, target table, source table).
package common

import java.util.Arrays
import kotlin.math.abs
import kotlin.math.sign

object EventDatabaseFactory {
    // Exact table hits map directly; between entries the value is interpolated linearly (from 0 below the first);
    // past the last entry it scales by the last entry's ratio.
    @JvmStatic fun interpolate(value: Float, target: FloatArray, source: FloatArray): Float {
        val v = abs(value)
        val index = Arrays.binarySearch(source, v)
        if (index >= 0) return sign(value) * target[index]
        val lower = -(index + 1) - 1
        if (lower >= source.size - 1) return if (source.last() == 0f) 0f else value * target.last() / source.last()
        val x0 = if (lower < 0) 0f else source[lower]
        val y0 = if (lower < 0) 0f else target[lower]
        val t = ((v - x0) / (source[lower + 1] - x0)).coerceIn(0f, 1f)
        return sign(value) * (y0 + (target[lower + 1] - y0) * t)
    }
}
