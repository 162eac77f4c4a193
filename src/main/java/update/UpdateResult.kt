package update

import java.io.File

/** A downloaded update whose checksum matched, ready to install. */
class UpdateReady(val file: File)

/** Why an update could not be downloaded. */
class UpdateFailed(val message: String)
