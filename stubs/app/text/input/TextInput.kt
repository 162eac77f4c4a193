// Stand-ins for compose-ui text input: TextInputService (TextInputHost), ImeOptions (ContentEffect), OffsetMapping (AnimationSpecHolder) and TextFieldValue (OffsetHolder: key = text, range = packed selection).
package app.text.input

class TextInputHost

class ContentEffect

class AnimationSpecHolder

class OffsetHolder(@JvmField val key: Any?, @JvmField val range: Long)
