// Stand-in for androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback (profileinstaller), under the name AlertStarter uses.
package diagnostics

fun interface ProfileDiagnostics {
    fun onResultReceived(code: Int, data: Any?)
}
