// Stand-in for an emoji2 flatbuffer MetadataItem: offset reads a field slot from the table's vtable (0 when absent).
package fonts

import java.nio.ByteBuffer

class GlyphTable(@JvmField val buffer: ByteBuffer, @JvmField val position: Int) {
    fun offset(slot: Int): Int {
        val vtable = position - buffer.getInt(position)
        return if (slot < buffer.getShort(vtable)) buffer.getShort(vtable + slot).toInt() else 0
    }
}
