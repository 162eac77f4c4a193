/*
 * Three unrelated callbacks share one class, and `id` picks which one runs. With `id` 0 it sets
 * screen-reader semantics for an alert. With `id` 1 it takes a picked contact `Uri`, reads the
 * contact, merges it into the `SpouseProfile` held in `second` and saves it. With `id` 2, the
 * value the secondary constructor supplies, it edits one key of the verb-override map and stores
 * the whole map. `first` and `second` are untyped, so each branch casts them to what it expects,
 * and a wrong pairing with `id` fails with a cast exception.
 */
package app.alert

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import app.messaging.Picked
import app.messaging.Prefs
import app.messaging.TextUtils2
import app.profile.SpouseProfile
import app.ui.UiHelpers
import app.util.AppUtils

class ActionLambda2(val first: Any?, val id: Int, val second: Any?) : (Any?) -> Any? {

    /**
     * Fixes `id` at 2, so the resulting instance always takes the override-editing branch.
     */
    constructor(key: String, overrides: Map<String, String>) : this(key, 2, overrides)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (id) {
            0 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.liveRegion = LiveRegionMode.Polite
                // For example, `first` "Sender" and a payload whose verb is "pinged" give the
                // description "Sender pinged".
                receiver.contentDescription = (first as String) + " " + (second as AlertPayload).verb
            }
            1 -> {
                val context = first as Context
                val mutableState = second as MutableState<Any?>
                val uri = arg as Uri?
                if (uri != null) {
                    // Reads the picked contact's name, photo and phone numbers; any failure yields null.
                    val picked = runCatching {
                        val resolver = context.contentResolver
                        // The three cursor columns are read back by position 0, 1 and 2, so this
                        // projection order must match the `getString` indices below.
                        val cursor = resolver.query(uri, arrayOf("_id", "display_name", "photo_uri"), null, null, null)
                        var name = ""
                        var contactId: String? = null
                        var photoUri: String? = null
                        cursor?.use {
                            // Only the first row is used; an empty cursor leaves the name empty
                            // and the id null, so no phone query is made.
                            if (it.moveToFirst()) {
                                contactId = it.getString(0)
                                val displayName = it.getString(1)
                                if (displayName != null) {
                                    name = displayName
                                }
                                photoUri = it.getString(2)
                            }
                        }
                        val numbers = ArrayList<String>()
                        if (contactId != null) {
                            // Phone rows are filtered by the contact id read above, and a null
                            // cursor simply yields no numbers.
                            resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, arrayOf("data1"), "contact_id = ?", arrayOf(contactId), null)?.use {
                                while (it.moveToNext()) {
                                    // Null and blank numbers are skipped, so `numbers` can end up
                                    // empty.
                                    var number: String? = it.getString(0)
                                    if (number != null) {
                                        if (number.isBlank()) {
                                            number = null
                                        }
                                        if (number != null) {
                                            numbers.add(number)
                                        }
                                    }
                                }
                            }
                        }
                        // Numbers that normalize to the same value are kept once.
                        val deduped = numbers.distinctBy { TextUtils2.lastNineDigits(it) ?: it }
                        // The picked `uri` itself is kept as the contact reference.
                        Picked(name, ArrayList(deduped), photoUri, uri.toString())
                    }.getOrNull()
                    // When reading failed, the profile is left untouched and nothing is saved or
                    // cleared.
                    if (picked != null) {
                        val spouseProfile = mutableState.value as SpouseProfile
                        val name = picked.name
                        // A blank picked name keeps the old display name, but the contact and
                        // photo uris are always replaced, even when the new photo uri is null.
                        // Numbers are merged old-first and only exact duplicates are dropped, so
                        // old ["1","2"] plus picked ["2","3"] gives ["1","2","3"].
                        mutableState.value = spouseProfile.copy(
                            displayName = if (name.isBlank()) spouseProfile.displayName else name,
                            contactUri = picked.contactUri,
                            photoUri = picked.photoUri,
                            numbers = (spouseProfile.numbers + picked.numbers).distinct()
                        )
                        // The state is saved only after it has been assigned, so the stored
                        // profile matches what the UI shows.
                        AppUtils.saveSpouseProfile(mutableState.value as SpouseProfile)
                        // Both cached values on `UiHelpers` are cleared together whenever a pick
                        // is applied.
                        UiHelpers.cachedBitmap = null
                        UiHelpers.cachedUri = null
                    }
                }
                return Unit
            }
            else -> {
                val overrides = second as Map<String, String>
                val key = first as String
                val text = arg as String
                // Starts from a copy of the map captured at construction rather than from earlier
                // calls of this instance, so the captured map is never modified.
                val map = LinkedHashMap(overrides)
                if (text.isBlank()) {
                    map.remove(key)
                } else {
                    map[key] = text
                }
                // The whole map is written back under one key, replacing what was stored there.
                Prefs.putStringMap("verb_overrides", map)
            }
        }
        return Unit
    }
}
