// Stand-ins for compose-ui ColorSpace and ColorSpaces.Oklab, handed on to android.graphics.ColorSpace.
package colorspace

typealias ColorSpace = android.graphics.ColorSpace

object ColorSpaces {
    @JvmField val lab: ColorSpace = ColorSpace.get(android.graphics.ColorSpace.Named.OK_LAB)
}
