// Stand-ins for foundation layout nodes: OffsetPxNode (c0_2), OffsetNode (d0), PaddingValuesModifier (f0_2, whose q = PaddingValues: a = left padding, b = top), RowColumnMeasurementHelper (h0_2) and RowColumnParentData (i0_2).
package w

class c0_2(@JvmField val q: (Any?) -> Any?, @JvmField val r: Boolean)

class d0(@JvmField val q: Float, @JvmField val r: Float, @JvmField val u: Boolean)

class PaddingValues(private val start: Float, @JvmField val b: Float, private val end: Float) {
    fun a(layoutDirection: h2.l_2) = if (layoutDirection == h2.l_2.Ltr) start else end
}

class f0_2(@JvmField val q: PaddingValues)

class h0_2(@JvmField val a: Int, @JvmField val f: Array<l1.b0_2?>, @JvmField val e: List<Any?>, @JvmField val d: n3.b_2)

class i0_2(@JvmField val c: n3.b_2?)
