package app.screens

import a5.e_2
import android.content.Context
import android.content.Intent
import android.net.Uri
import h0.w0_2
import app.status.UpdateInfo
import v4.z_2

/**
 * kind is fixed by the public constructors. Kind 0 carries a state holder, kind 1 carries an
 * UpdateInfo, so payload's cast in invoke always matches.
 */
class UpdateInstallAction private constructor(
    @JvmField val kind: Int,
    @JvmField val scope: e_2,
    @JvmField val busy: w0_2<Boolean>,
    @JvmField val status: w0_2<String?>,
    @JvmField val context: Context,
    @JvmField val payload: Any
) : () -> Unit {

    constructor(scope: e_2, busy: w0_2<Boolean>, status: w0_2<String?>, context: Context, state: w0_2<*>) :
        this(0, scope, busy, status, context, state)

    constructor(context: Context, scope: e_2, busy: w0_2<Boolean>, status: w0_2<String?>, info: UpdateInfo) :
        this(1, scope, busy, status, context, info)

    override fun invoke() {
        if (this.kind == 0) {
            val state = payload as w0_2<*>
            // Busy is set and the old status cleared before the flow is handed off.
            busy.value = true
            status.value = null
            z_2.p(scope, null, UpdateFlow(context, state, status, busy, null, 0), 3)
            return
        }
        val info = payload as UpdateInfo
        val ctx = context

        // Installing requires the "install unknown apps" permission; without it the settings screen is opened.
        val allowed = runCatching { ctx.packageManager.canRequestPackageInstalls() }.getOrDefault(false)

        if (!allowed) {
            val settingsIntent = Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                    Uri.parse("package:" + ctx.packageName))
            // A failure to open settings is swallowed, and busy and status stay unchanged, so the
            // user can tap again.
            runCatching {
                ctx.startActivity(settingsIntent.addFlags(268435456))
                true
            }.getOrDefault(false)
        } else {
            busy.value = true
            status.value = "Downloading…"
            z_2.p(scope, null, UpdateFlow(ctx, info, status, busy, null, 1), 3)
        }
    }
}
