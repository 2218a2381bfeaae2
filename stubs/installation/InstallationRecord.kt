// Stand-in for installation.InstallationRecord, Firebase Installations' PersistedInstallationEntry
// under a short name: the installation's id, registration status, tokens, times and error.
package installation

import com.google.firebase.installations.local.PersistedInstallation.RegistrationStatus

class InstallationRecord(
  val fid: String?,
  val status: RegistrationStatus,
  val authToken: String?,
  val refreshToken: String?,
  val tokenCreationEpochInSecs: Long,
  val expiresInSecs: Long,
  val fisError: String?,
) {
  companion object {
    @JvmField val marker = Any()
  }
}
