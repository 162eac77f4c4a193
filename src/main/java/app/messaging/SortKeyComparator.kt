/*
 * Orders items as Pairs by their lowercased String second element when kind is 0, and as
 * SortableEntry by sortKey for any other kind; both paths call UiHelpers.compareNullable.
 */
package app.messaging

import app.ui.UiHelpers
import v1.SortableEntry

private class SortKeyComparator(
    private val kind: Int,
) : Comparator<Any?> {
    override fun compare(
        a: Any?,
        b: Any?,
    ): Int {
        if (kind == 0) {
            val ak = ((a as Pair<*, *>).second as String).lowercase()
            val bk = ((b as Pair<*, *>).second as String).lowercase()
            return UiHelpers.compareNullable(ak, bk)
        } else {
            return UiHelpers.compareNullable(
                (a as SortableEntry).sortKey,
                (b as SortableEntry).sortKey,
            )
        }
    }
}
