// Stand-in for androidx.profileinstaller.ProfileInstallerInitializer (profileinstaller): only its type is used, as an unused AlertStarter argument.
package androidx.profileinstaller

class ProfileInstallerInitializer
