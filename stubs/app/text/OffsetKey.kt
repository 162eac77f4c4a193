// Stand-in for compose-ui TextRange (a packed start/end pair).
package app.text

data class OffsetKey(val packed: Long) {
    companion object {
        @JvmStatic fun isCollapsed(packed: Long) = v1.w_2.b(packed)
    }
}
