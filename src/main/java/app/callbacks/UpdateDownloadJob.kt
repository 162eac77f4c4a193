/*
 * Runs one of two suspend tasks chosen by kind. Kind 0 starts two coroutines that share the same
 * host and state. Any other kind stages an update package: it clears the updates directory,
 * streams the HTTP response into a file and hashes it. It then returns UpdateReady with the file
 * or UpdateFailed with a message, tracking an analytics event for each outcome.
 */
package app.callbacks

import analytics.Analytics
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.status.UpdateInfo as Candidate
import update.UpdateFailed
import update.UpdateReady
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

class UpdateDownloadJob(
  private val arg1: Any?,
  private val arg2: Any?,
  private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
  /**
   * arg1 and arg2 are cast per kind: kind 0 expects i1.z_2 and u1_2, and any other kind a Context
   * and the update candidate.
   */
  override suspend fun invoke(scope: CoroutineScope): Any? {
    return when (kind) {
      // Starts both tasks in the given scope and returns the second job.
      0 -> {
        val host = arg1 as i1.z_2
        val state = arg2 as u1_2
        scope.launch(block = u0_2(host, state, null, 1))
        scope.launch(block = u0_2(host, state, null, 2))
      }
      // Downloads the APK and checks its SHA-256 against the candidate's checksum.
      // A blank checksum skips the check.
      else -> {
        val candidate = arg2 as Candidate
        val hash = candidate.sha256
        Analytics.track("update_download_start")
        val dir = File((arg1 as Context).filesDir, "updates")
        dir.mkdirs()
        dir.listFiles()?.forEach { it.delete() } // keep only one staged APK
        // The name carries latestCode, so latestCode 42 gives nu-42.apk.
        val apk = File(dir, "nu-${candidate.latestCode}.apk")
        // runCatching turns any connection, read or write exception into a failed result instead
        // of throwing.
        val downloaded = runCatching {
          val connection = URL(candidate.downloadUrl).openConnection() as HttpURLConnection
          connection.connectTimeout = 20_000
          connection.readTimeout = 60_000
          connection.instanceFollowRedirects = true
          connection.setRequestProperty("User-Agent", "Nu/1.0.5")
          try {
            connection.inputStream.use { input ->
              FileOutputStream(apk).use { out ->
                val buffer = ByteArray(65536)
                var read = input.read(buffer)
                // read returns -1 at end of stream. Each chunk is written with its real length, so
                // a short final read adds no stray bytes.
                while (read >= 0) {
                  out.write(buffer, 0, read)
                  read = input.read(buffer)
                }
              }
            }
          } finally {
            connection.disconnect()
          }
          true
        }.isSuccess

        // An empty file counts as a failed download, as does any exception, and the else branch
        // removes whatever was written.
        if (downloaded && apk.exists() && apk.length() != 0L) {
          val digest = MessageDigest.getInstance("SHA-256")
          FileInputStream(apk).use { stream ->
            val buffer = ByteArray(65536)
            while (true) {
              val read = stream.read(buffer)
              if (read <= 0) break
              digest.update(buffer, 0, read)
            }
          }
          // Each byte becomes two lowercase hex digits, so 0x0f gives 0f and -1 gives ff, giving
          // 64 characters in all.
          val actual = digest.digest().joinToString("") { "%02x".format(it) }
          if (!hash.isBlank() && actual != hash) {
            // A file that fails the check is deleted, so it is not left staged.
            apk.delete()
            Analytics.track("update_hash_mismatch")
            UpdateFailed("Checksum did not match \u2014 not installing")
          } else {
            Analytics.track("update_download_ok")
            UpdateReady(apk)
          }
        } else {
          apk.delete()
          Analytics.track("update_download_fail", "reason" to "transfer")
          UpdateFailed("Download failed")
        }
      }
    }
  }
}
