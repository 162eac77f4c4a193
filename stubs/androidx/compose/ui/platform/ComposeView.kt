// Stand-in for compose-ui ComposeView and its renderer: a composition (real runtime, recomposed on the main Looper) whose nodes are plain Android Views.
package androidx.compose.ui.platform

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Modifier
import androidx.compose.ui.elements
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

class ComposeView(context: Context) : FrameLayout(context) {
    private var composition: Composition? = null
    private var recomposer: Recomposer? = null
    private var writeObserver: ObserverHandle? = null

    fun setContent(content: @Composable () -> Unit) {
        disposeComposition()
        // State written outside composition reaches the Recomposer only through apply notifications.
        val handler = Handler(Looper.getMainLooper())
        val pending = AtomicBoolean()
        writeObserver = Snapshot.registerGlobalWriteObserver {
            if (pending.compareAndSet(false, true)) handler.post { pending.set(false); Snapshot.sendApplyNotifications() }
        }
        val clock = object : MonotonicFrameClock {
            override suspend fun <R> withFrameNanos(onFrame: (Long) -> R) = onFrame(awaitFrame())
        }
        val effectContext = Dispatchers.Main + clock
        val r = Recomposer(effectContext)
        CoroutineScope(effectContext).launch(start = CoroutineStart.UNDISPATCHED) { r.runRecomposeAndApplyChanges() }
        recomposer = r
        val locals = arrayOf(
            LocalContext provides context,
            LocalHapticFeedback provides PlatformHapticFeedback(this),
            LocalSoftwareKeyboardController provides DelegatingSoftwareKeyboardController(TextInputService(this)),
        )
        composition = Composition(ViewApplier(this), r).apply {
            setContent { CompositionLocalProvider(*locals, content = content) }
        }
    }

    fun disposeComposition() {
        composition?.dispose()
        recomposer?.cancel()
        writeObserver?.dispose()
        composition = null
        recomposer = null
        writeObserver = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposeComposition()
    }
}

internal class ViewApplier(root: ViewGroup) : AbstractApplier<View>(root) {
    override fun insertTopDown(index: Int, instance: View) = (current as ViewGroup).addView(instance, index)

    override fun insertBottomUp(index: Int, instance: View) {}

    override fun remove(index: Int, count: Int) = (current as ViewGroup).removeViews(index, count)

    override fun move(from: Int, to: Int, count: Int) {
        val group = current as ViewGroup
        val views = List(count) { group.getChildAt(from + it) }
        group.removeViews(from, count)
        views.forEachIndexed { i, view -> group.addView(view, (if (from > to) to else to - count) + i) }
    }

    override fun onClear() = (root as ViewGroup).removeAllViews()
}

@Composable
internal fun <T : View> ViewNode(
    factory: (Context) -> T,
    modifier: Modifier,
    update: Updater<T>.() -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    val context = LocalContext.current
    ComposeNode<T, ViewApplier>({ factory(context) }, {
        set(modifier) { applyModifier(it) }
        update()
    }, content)
}

// Sizes and weight reset to wrap-content on each pass; padding is summed from the padding elements.
private fun View.applyModifier(modifier: Modifier) {
    val params = layoutParams ?: ViewGroup.LayoutParams(0, 0)
    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
    (params as? LinearLayout.LayoutParams)?.weight = 0f
    setPadding(0, 0, 0, 0)
    modifier.elements().forEach { it.applyTo(this, params) }
    layoutParams = params
}

internal fun View.px(dp: Dp) = (dp * resources.displayMetrics.density).roundToInt()
