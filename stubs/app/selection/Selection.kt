// Stand-ins for foundation selection: TextFieldSelectionManager (ComposeState), Selectable (SelectableItem) and selection keys (SnapshotKey, SnapshotKeyChecks).
package app.selection

import androidx.compose.runtime.Composer

class ComposeState(@JvmField val mapping: Any?, private val value: () -> Any?, @JvmField val content: (Composer, Int) -> Unit) {
    fun currentValue() = value()
}

interface SelectableItem {
    fun layoutCoordinates(): Any?
}

class SnapshotKey(@JvmField val ids: Set<Long>)

object SnapshotKeyChecks {
    @JvmStatic fun contains(key: SnapshotKey, id: Long) = id in key.ids
}
