// Stand-ins for compose-ui DrawStyle, Fill (FillStyle.INSTANCE) and Stroke (StrokeStyle).
package drawstyle

interface DrawStyle

class FillStyle private constructor() : DrawStyle {
    companion object {
        @JvmField val INSTANCE = FillStyle()
    }
}

class StrokeStyle(@JvmField val width: Float, @JvmField val miter: Float, @JvmField val cap: Int, @JvmField val join: Int) : DrawStyle
