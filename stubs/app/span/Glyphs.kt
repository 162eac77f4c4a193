// Stand-ins for emoji2: TypefaceEmojiRasterizer (GlyphRasterizer), MetadataRepo (MetadataRepository: typeface, emoji chars, flatbuffer and item positions) and EmojiCompat (RasterRegistry).
package app.span

import android.graphics.Typeface
import fonts.GlyphTable
import java.nio.ByteBuffer

class MetadataRepository(@JvmField val typeface: Typeface, @JvmField val glyphChars: CharArray, @JvmField val buffer: ByteBuffer, @JvmField val itemPositions: IntArray)

class GlyphRasterizer(@JvmField val repository: MetadataRepository, @JvmField val index: Int) {
    fun metadata() = GlyphTable(repository.buffer, repository.itemPositions[index])
}

class RasterRegistry private constructor() {
    companion object {
        private val instance = RasterRegistry()

        @JvmStatic fun getInstance() = instance
    }
}
