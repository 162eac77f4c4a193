// Stand-in for androidx.core EditorInfoCompat.Api30Impl: hands on to EditorInfo.setInitialSurroundingText.
package b3

import android.view.inputmethod.EditorInfo

object a_2 {
    @JvmStatic fun a(editorInfo: EditorInfo, text: CharSequence) = editorInfo.setInitialSurroundingText(text)
}
