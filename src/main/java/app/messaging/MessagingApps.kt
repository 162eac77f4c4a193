/*
 * Maps messaging-app package names to a verb phrase and resolves a readable label per package.
 * Labels come from the package manager, are memoized in a shared map, and otherwise fall back to
 * the package's last segment.
 */
package app.messaging

import android.content.Context

object MessagingApps {
  /**
   * Keys are package names and values finish a sentence about who sent a message; distinct
   * packages can share one phrase.
   */
  val packageVerbs: Map<String, String> = mapOf(
    "com.whatsapp" to "WhatsApped you",
    "com.whatsapp.w4b" to "WhatsApped you",
    "com.google.android.apps.messaging" to "texted you",
    "com.android.mms" to "texted you",
    "com.samsung.android.messaging" to "texted you",
    "nu.sms" to "texted you",
    "org.telegram.messenger" to "Telegrammed you",
    "org.telegram.messenger.web" to "Telegrammed you",
    "org.thoughtcrime.securesms" to "Signaled you",
    "com.facebook.orca" to "messaged you on Messenger",
    "com.facebook.mlite" to "messaged you on Messenger",
    "com.instagram.android" to "DM'd you",
    "com.google.android.gm" to "emailed you",
    "com.microsoft.office.outlook" to "emailed you",
    "com.microsoft.teams" to "Teamsed you",
    "com.discord" to "Discorded you",
    "com.viber.voip" to "Vibered you",
    "com.Slack" to "Slacked you",
    "com.snapchat.android" to "Snapped you",
    "com.skype.raider" to "Skyped you",
    "com.google.android.apps.dynamite" to "Chatted you",
    "com.tencent.mm" to "WeChatted you",
    "jp.naver.line.android" to "LINEd you"
  )

  val packageNames: Set<String> = packageVerbs.keys

  /**
   * Stores every resolved label, fallbacks included, so repeat calls for a package skip the
   * package manager.
   */
  val labelCache: HashMap<String, String> = HashMap()

  fun labelFor(context: Context, pkg: String): String {
    // Returns before the cache, so this package always gets a fixed label.
    if (pkg == "nu.sms") return "SMS"
    return labelCache.getOrPut(pkg) {
      // A missing package makes the lookup throw, so "org.telegram.messenger" would then yield
      // "Messenger".
      runCatching {
        val pm = context.packageManager
        pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString()
      // Falls back to a capitalized name derived from the package when the label can't be read
      }.getOrDefault(pkg.substringAfterLast('.').replaceFirstChar { it.uppercase() })
    }
  }
}
