/*
 * Every read goes to PackageFactory.reactContext, so it stays null until that holds a context.
 */
package react

import app.ui.PackageFactory
import com.facebook.react.bridge.ReactApplicationContext

/** Kotlin access to the React context that the app's packages received (see PackageFactory). */
object ReactContextHolder {
  val reactContext: ReactApplicationContext?
    get() = PackageFactory.reactContext
}
