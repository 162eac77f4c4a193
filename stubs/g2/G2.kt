// Stand-ins for compose-ui text style: TextForegroundStyle (ForegroundStyle: e = shader brush, c = alpha, d = packed color; m_2.a = Unspecified) and TextDecoration (j_2.b = None).
package g2

import android.graphics.Shader

class ForegroundStyle(private val color: Long, private val shader: Shader?, private val alpha: Float) {
    fun e() = shader
    fun c() = alpha
    fun d() = color
}

object m_2 {
    @JvmField val a = ForegroundStyle(z0.p_2.b, null, Float.NaN)
}

class j_2(@JvmField val mask: Int) {
    companion object {
        @JvmField val b = j_2(0)
    }
}
