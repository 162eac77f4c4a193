// Stand-ins for kotlin.collections.AbstractCollection and AbstractMap.
package collections

typealias BaseCollection = AbstractCollection<*>
typealias BaseMap = AbstractMap<*, *>
