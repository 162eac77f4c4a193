package app.status

/**
 * The newest release the update source offers: whether it is newer than this install, its tag and
 * notes, and what the download needs.
 */
data class UpdateInfo(
    val available: Boolean,
    val tag: String,
    val notes: String?,
    val latestCode: Long,
    val downloadUrl: String,
    val sha256: String,
)
