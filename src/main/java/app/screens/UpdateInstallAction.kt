/*
 * Acts as a click handler for the update flow, with two modes fixed by the constructor that was
 * used. The first public constructor starts an update run: it marks the work as busy, clears the
 * status and launches UpdateFlow with the given state. The second installs the given UpdateInfo.
 * It first checks that the app may install packages; if so it shows "Downloading…" and launches
 * UpdateFlow, and if not it opens the system permission screen. UpdateFlow receives the same busy
 * and status states, so the UI can watch them change.
 */
package app.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.status.UpdateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The primary constructor is private, so kind and payload always agree. Kind 0 carries a
 * MutableState and kind 1 carries an UpdateInfo, and the casts in invoke depend on this.
 */
class UpdateInstallAction private constructor(
    @JvmField val kind: Int,
    @JvmField val scope: CoroutineScope,
    @JvmField val busy: MutableState<Boolean>,
    @JvmField val status: MutableState<String?>,
    @JvmField val context: Context,
    @JvmField val payload: Any
) : () -> Unit {

    constructor(scope: CoroutineScope, busy: MutableState<Boolean>, status: MutableState<String?>, context: Context, state: MutableState<*>) :
        this(0, scope, busy, status, context, state)

    constructor(context: Context, scope: CoroutineScope, busy: MutableState<Boolean>, status: MutableState<String?>, info: UpdateInfo) :
        this(1, scope, busy, status, context, info)

    override fun invoke() {
        if (this.kind == 0) {
            val state = payload as MutableState<*>
            // Busy and status are set before the coroutine is launched, so the UI shows the new
            // state right away, even before UpdateFlow starts running.
            busy.value = true
            status.value = null
            // UpdateFlow gets the mode as its last argument: 0 on this path and 1 on the install
            // path.
            scope.launch(block = UpdateFlow(context, state, status, busy, null, 0))
            return
        }
        val info = payload as UpdateInfo
        // Installing requires the "install unknown apps" permission; without it the settings screen is opened.
        val allowed = runCatching { context.packageManager.canRequestPackageInstalls() }.getOrDefault(false)

        if (!allowed) {
            // The package URI points the settings screen at this app's own entry.
            val settingsIntent = Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                    Uri.parse("package:" + context.packageName))
            runCatching {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                // Activity. Any failure to start is swallowed, and busy and status are left
                // unchanged on this path.
                context.startActivity(settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                true
            }.getOrDefault(false)
        } else {
            busy.value = true
            status.value = "Downloading…"
            scope.launch(block = UpdateFlow(context, info, status, busy, null, 1))
        }
    }
}
