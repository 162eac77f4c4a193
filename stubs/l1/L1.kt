// Stand-ins for compose-ui layout: Placeable (b0_2: d = width, e = height), PlacementScope placement statics (a0_2), MeasureScope (w_2) and Measurable (t_2: h = parentData).
package l1

class b0_2(@JvmField val d: Int, @JvmField val e: Int) {
    @JvmField var x = 0
    @JvmField var y = 0
}

// Places mirror x for right-to-left layouts in the relative forms.
class a0_2(@JvmField val layoutDirection: h2.l_2, @JvmField val parentWidth: Int) {
    private fun relative(p: b0_2, x: Int) = if (layoutDirection == h2.l_2.Ltr) x else parentWidth - p.d - x

    companion object {
        @JvmStatic fun c(scope: a0_2, p: b0_2, x: Int, y: Int) { p.x = x; p.y = y }
        @JvmStatic fun f(scope: a0_2, p: b0_2, x: Int, y: Int) = c(scope, p, scope.relative(p, x), y)
        @JvmStatic fun g(scope: a0_2, p: b0_2, x: Int, y: Int) = f(scope, p, x, y)
        @JvmStatic fun i(scope: a0_2, p: b0_2, x: Int, y: Int, layer: Any?, mask: Int) = c(scope, p, x, y)
    }
}

interface w_2 : h2.b_2 {
    val layoutDirection: h2.l_2
}

interface t_2 {
    fun h(): Any?
}
