// Stand-in for Firebase Remote Config's FirebaseRemoteConfigClientException (firebase-config is not
// in this build).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigClientException(message: String, cause: Throwable?) : Exception(message, cause)
