// Stand-in for kotlin.collections.builders.SetBuilder: d = its backing MapBuilder (b() = build, l = size), e = the empty set.
package b4

class MapBuilder : LinkedHashMap<Any?, Any?>() {
    @JvmField var readOnly = false
    val l get() = size
    fun b() = apply { readOnly = true }
}

class j_2(@JvmField val d: MapBuilder) {
    companion object {
        @JvmField val e = j_2(MapBuilder().b())
    }
}
