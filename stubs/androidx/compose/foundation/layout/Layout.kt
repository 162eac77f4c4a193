// Stand-in for compose-foundation layout: Column and Row as LinearLayouts, Box as a FrameLayout, Spacer as a View, and the size, padding and weight modifiers as LayoutParams and padding.
package androidx.compose.foundation.layout

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewNode
import androidx.compose.ui.platform.px
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

interface ColumnScope {
    fun Modifier.weight(weight: Float): Modifier = then(Weight(weight))
}

interface RowScope {
    fun Modifier.weight(weight: Float): Modifier = then(Weight(weight))
}

internal object ColumnScopeInstance : ColumnScope

internal object RowScopeInstance : RowScope

object Arrangement {
    class Horizontal(val spacing: Dp)

    val SpaceBetween = Horizontal(Float.NaN)

    fun spacedBy(space: Dp) = Horizontal(space)
}

class PaddingValues(val all: Dp)

@Composable
fun Column(
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit,
) = ViewNode({ LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, modifier, {
    set(horizontalAlignment) { gravity = it.gravity }
}) { ColumnScopeInstance.content() }

/**
 * horizontalArrangement is ignored, so spacedBy and SpaceBetween leave the children unspaced,
 * while the library spaces them.
 */
@Composable
fun Row(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal? = null,
    verticalAlignment: Alignment.Vertical? = null,
    content: @Composable RowScope.() -> Unit,
) = ViewNode(::LinearLayout, modifier, {
    set(verticalAlignment) { gravity = it?.gravity ?: 0 }
}) { RowScopeInstance.content() }

@Composable
fun Box(modifier: Modifier = Modifier, content: @Composable () -> Unit = {}) = ViewNode(::FrameLayout, modifier, content = content)

@Composable
fun Spacer(modifier: Modifier) = ViewNode(::View, modifier)

fun Modifier.padding(all: Dp) = then(Padding(all, all, all, all))

fun Modifier.padding(horizontal: Dp = 0f, vertical: Dp = 0f) = then(Padding(horizontal, vertical, horizontal, vertical))

fun Modifier.padding(start: Dp = 0f, top: Dp = 0f, end: Dp = 0f, bottom: Dp = 0f) = then(Padding(start, top, end, bottom))

fun Modifier.padding(paddingValues: PaddingValues) = padding(paddingValues.all)

fun Modifier.size(size: Dp) = then(Size(size, size))

fun Modifier.width(width: Dp) = then(Size(width, Float.NaN))

fun Modifier.height(height: Dp) = then(Size(Float.NaN, height))

/**
 * fraction is ignored and the width always fills the parent, while the library takes that fraction
 * of the parent's width.
 */
fun Modifier.fillMaxWidth(fraction: Float = 1f) = then(Size(Float.POSITIVE_INFINITY, Float.NaN))

fun Modifier.fillMaxHeight() = then(Size(Float.NaN, Float.POSITIVE_INFINITY))

fun Modifier.fillMaxSize() = then(Size(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY))

// Read while composing, so a change of the state that the lambda reads recomposes the caller and moves the view.
fun Modifier.offset(offset: () -> IntOffset) = then(Offset(offset()))

private data class Padding(val start: Dp, val top: Dp, val end: Dp, val bottom: Dp) : Modifier.Element {
    override fun applyTo(view: View, params: ViewGroup.LayoutParams) = view.setPadding(
        view.paddingLeft + view.px(start), view.paddingTop + view.px(top),
        view.paddingRight + view.px(end), view.paddingBottom + view.px(bottom),
    )
}

// NaN leaves a side as it is, infinity fills the parent.
private data class Size(val width: Dp, val height: Dp) : Modifier.Element {
    override fun applyTo(view: View, params: ViewGroup.LayoutParams) {
        if (!width.isNaN()) params.width = if (width.isInfinite()) ViewGroup.LayoutParams.MATCH_PARENT else view.px(width)
        if (!height.isNaN()) params.height = if (height.isInfinite()) ViewGroup.LayoutParams.MATCH_PARENT else view.px(height)
    }
}

/**
 * No check on the value here, unlike the library, which throws when the weight is not above zero.
 */
private data class Weight(val weight: Float) : Modifier.Element {
    override fun applyTo(view: View, params: ViewGroup.LayoutParams) {
        (params as? LinearLayout.LayoutParams)?.weight = weight
    }
}

private data class Offset(val offset: IntOffset) : Modifier.Element {
    override fun applyTo(view: View, params: ViewGroup.LayoutParams) {
        view.translationX = offset.x.toFloat()
        view.translationY = offset.y.toFloat()
    }
}
