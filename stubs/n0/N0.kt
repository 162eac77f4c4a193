// Stand-ins for the Compose runtime's embedded persistent ordered set (b_2), its links (a_2) and its hash map (LinkMap).
package n0

class a_2(@JvmField val a: Any?, @JvmField val b: Any?)

class LinkMap(private val map: Map<Any?, Any?>) {
    fun containsKey(key: Any?) = map.containsKey(key)
    operator fun get(key: Any?) = map[key]
    fun b(key: Any?, value: Any?) = LinkMap(map + (key to value))
    fun remove(key: Any?) = LinkMap(map - key)
    fun isEmpty() = map.isEmpty()
}

class b_2(@JvmField val d: Any?, @JvmField val e: Any?, @JvmField val f: LinkMap) : k0.e_2 {
    fun isEmpty() = f.isEmpty()

    // Unlinks element, joining its neighbours.
    fun minus(element: Any?): b_2 {
        val links = f[element] as a_2? ?: return this
        var map = f.remove(element)
        if (links.a !== o0.b_2.a) map = map.b(links.a, a_2((map[links.a] as a_2).a, links.b))
        if (links.b !== o0.b_2.a) map = map.b(links.b, a_2(links.a, (map[links.b] as a_2).b))
        return b_2(if (d === element) links.b else d, if (e === element) links.a else e, map)
    }
}
