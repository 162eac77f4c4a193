// Stand-ins for kotlin.text helpers: Regex's Pattern (PatternWrapper), substringAfter, substringAfterLast('.') (f_2.e0).
package u4

import java.util.regex.Pattern

class PatternWrapper(pattern: String) {
    val regex: Pattern = Pattern.compile(pattern)
}

fun String.substringAfterDelimiter(delimiter: Char) = substringAfter(delimiter)

object f_2 {
    @JvmStatic fun e0(s: String) = s.substringAfterLast('.')
}
