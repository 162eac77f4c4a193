// Stand-in for kotlin.collections.plus(Collection, element).
package a4

object m_2 {
    @JvmStatic fun L0(c: Collection<*>, e: Any?): List<Any?> = c + e
}
