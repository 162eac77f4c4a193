// Stand-ins for compose-ui TypefaceRequest and FontFamilyResolverImpl, which resolves through android.graphics.Typeface.
package font

import android.graphics.Typeface
import androidx.compose.runtime.mutableStateOf

class TypefaceRequest(@JvmField val fontFamily: Any?, @JvmField val weight: Int, @JvmField val style: Int, @JvmField val synthesis: Int, @JvmField val cacheKey: Any?)

class TypefaceResolver {
    fun resolve(request: TypefaceRequest) = mutableStateOf(Typeface.create(Typeface.DEFAULT, request.weight, request.style == 1))
}
