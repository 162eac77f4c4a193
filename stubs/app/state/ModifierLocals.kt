// Stand-ins for compose-ui modifier-local pieces: a ProvidableModifierLocal (ModifierKeys.key, defaulting to null), a ModifierLocalProvider / consumer (ModifierSource: backing = provided state) and its value type (ModifierState).
package app.state

import androidx.compose.runtime.State

object ModifierKeys {
    @JvmField val key = app.functions2.FunctionWrapper(app.functions.NullLambda)
}

class ModifierSource(@JvmField val backing: State<*>)

class ModifierState
