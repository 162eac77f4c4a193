/*
 * Wraps one `MutableState` and picks an action by `id`. Id 0 returns the stored offset, and ids 1
 * and 3 store a string. Id 2 renames the held `SpouseProfile`, and any other id sets whether it is
 * enabled. Both profile edits save it right after assigning.
 */
package app.alert

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset
import app.profile.SpouseProfile
import app.util.AppUtils

class StateLambda(val state: MutableState<Any?>, val id: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (id) {
            0 -> {
                // Offset for the dodging button.
                return state.value as IntOffset
            }
            1 -> {
                state.value = arg as String
                return Unit
            }
            2 -> {
                val text = arg as String
                // Only the display name changes; the copy keeps every other profile field, and a
                // blank name is stored as given.
                state.value = (state.value as SpouseProfile).copy(displayName = text)
                AppUtils.saveSpouseProfile(state.value as SpouseProfile)
                return Unit
            }
            3 -> {
                state.value = arg as String
                return Unit
            }
            else -> {
                val booleanValue = arg as Boolean
                // The new profile is assigned first, and the save below reads it back from the
                // state.
                state.value = (state.value as SpouseProfile).copy(enabled = booleanValue)
                AppUtils.saveSpouseProfile(state.value as SpouseProfile)
                return Unit
            }
        }
    }
}
