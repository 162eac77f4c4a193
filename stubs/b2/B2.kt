// Stand-ins for compose-ui text input: TextFieldValue (w_2: text a, packed selection b), OffsetMapping (q_2), TextInputSession (c0_2), TextInputService (x_2) and ImeOptions (o_2).
package b2

typealias x_2 = app.text.input.TextInputHost
typealias o_2 = app.text.input.ContentEffect

class w_2(@JvmField val a: v1.AnnotatedText, @JvmField val b: Long)

fun interface q_2 {
    fun b(offset: Int): Int
}

class c0_2(@JvmField val host: x_2, @JvmField var value: Any?) {
    fun a(old: Any?, new: Any?) { value = new }
}
