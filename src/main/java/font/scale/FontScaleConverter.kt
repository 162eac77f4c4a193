/*
 * Converts between sp and dp using two parallel lookup tables and passes the interpolation itself
 * to EventDatabaseFactory.interpolate. The constructor checks once that both arrays have the same
 * nonzero length. Equality and hashing compare array contents, so two converters built from equal
 * tables count as equal.
 */
package font.scale

import common.EventDatabaseFactory

class FontScaleConverter(fromSpValues: FloatArray, toDpValues: FloatArray) : SpPxConverter {

    val fromSpValues: FloatArray
    val toDpValues: FloatArray

    init {
        if (fromSpValues.size != toDpValues.size || fromSpValues.isEmpty()) {
            throw IllegalArgumentException("Array lengths must match and be nonzero")
        }
        this.fromSpValues = fromSpValues
        this.toDpValues = toDpValues
    }

    override fun convertSpToDp(sp: Float): Float {
        return EventDatabaseFactory.interpolate(sp, toDpValues, fromSpValues)
    }

    override fun convertDpToSp(dp: Float): Float {
        // This makes the same call with the two tables in the opposite order from convertSpToDp.
        return EventDatabaseFactory.interpolate(dp, fromSpValues, toDpValues)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        val that = other as? FontScaleConverter ?: return false
        return fromSpValues.contentEquals(that.fromSpValues)
                && toDpValues.contentEquals(that.toDpValues)
    }

    override fun hashCode(): Int {
        return 31 * fromSpValues.contentHashCode() + toDpValues.contentHashCode()
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
                "fromSpValues=${fromSpValues.contentToString()}, " +
                "toDpValues=${toDpValues.contentToString()}}"
    }
}
