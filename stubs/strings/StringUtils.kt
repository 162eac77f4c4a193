// Stand-in for kotlin.text.isBlank in its compiled form (StringsKt.isBlank).
package strings

object StringUtils {
    fun isBlank(s: CharSequence): Boolean = s.isBlank()
}
