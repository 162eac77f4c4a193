// Stand-in for compose-ui CacheDrawScope: density, the draw context (packed size, layout direction) and onDraw, which keeps the draw block.
package drawing

class CacheContext(private val size: Long, @JvmField val layoutDirection: h2.l_2) {
    fun size() = size
}

class CacheScope(private val density: Float, @JvmField val drawContext: CacheContext) {
    fun density() = density
    fun onDraw(block: (Any?) -> Any?) = animation.DrawResult(block)
}
