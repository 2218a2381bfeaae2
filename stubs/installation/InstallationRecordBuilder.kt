// Stand-in for installation.InstallationRecordBuilder, the AutoValue builder of Firebase
// Installations' PersistedInstallationEntry under a short name: bit 1 of fieldsSet marks
// expiresInSecs set and bit 2 tokenCreationEpochInSecs; build() throws if either or the status is
// missing.
package installation

import com.google.firebase.installations.local.PersistedInstallation.RegistrationStatus

class InstallationRecordBuilder {
  var fid: String? = null
  var authToken: String? = null
  var refreshToken: String? = null
  var tokenCreationEpochInSecs: Long = 0L
  var expiresInSecs: Long = 0L
  var fisError: String? = null
  /**
   * Assigning the two times leaves fieldsSet unchanged here, whereas AutoValue's setters mark
   * these bits themselves.
   */
  var fieldsSet: Byte = 0
  private var status: RegistrationStatus? = null

  fun setStatus(status: RegistrationStatus) {
    this.status = status
  }

  fun build(): InstallationRecord {
    val status = this.status
    check(status != null && fieldsSet.toInt() and 3 == 3) { "Missing required properties" }
    return InstallationRecord(fid, status, authToken, refreshToken, tokenCreationEpochInSecs, expiresInSecs, fisError)
  }
}
