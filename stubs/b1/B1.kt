// Stand-ins for compose-ui drawscope: DrawScope (d_2: z = drawContext, whose l = canvas), DrawStyle (e_2) and Fill (g_2.a).
package b1

interface d_2 {
    fun z(): DrawContext
}

class DrawContext(private val canvas: z0.Canvas) {
    fun l() = canvas
}

interface e_2

object g_2 : e_2 {
    @JvmField val a: e_2 = this
}
