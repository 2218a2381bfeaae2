// Stand-in for appcore.AppInstance, FirebaseApp under a short name (Firebase core is not in this
// build): the app's context, the key its files are named by, and its check that it is not deleted.
package appcore

import android.content.Context

open class AppInstance(val context: Context, private val name: String = "[DEFAULT]") {
  @Volatile var deleted = false

  /**
   * FirebaseApp's key also encodes the application id.
   */
  fun persistenceKey(): String = name

  fun ensureActive() {
    check(!deleted) { "FirebaseApp was deleted" }
  }
}
