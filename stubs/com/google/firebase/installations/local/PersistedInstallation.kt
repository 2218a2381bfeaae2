// Stand-in for Firebase Installations' PersistedInstallation (firebase-installations is not in this
// build): its registration statuses.
package com.google.firebase.installations.local

class PersistedInstallation {
  enum class RegistrationStatus {
    ATTEMPT_MIGRATION,
    NOT_GENERATED,
    UNREGISTERED,
    REGISTERED,
    REGISTER_ERROR,
  }
}
