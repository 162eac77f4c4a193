// Stand-ins for compose-ui graphics: Color.Unspecified (DefaultValues) and SolidColor (SizeSpec: value = packed color).
package app.graphics

object DefaultValues {
    @JvmField val Unspecified = z0.p_2.b
}

class SizeSpec(@JvmField val value: Long)
