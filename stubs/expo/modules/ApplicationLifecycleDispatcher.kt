// Stand-in for Expo's expo.modules.ApplicationLifecycleDispatcher (npm package expo, built by Gradle
// only): hands the application's lifecycle events to the Expo modules' application listeners.
package expo.modules

import android.app.Application
import android.content.res.Configuration

object ApplicationLifecycleDispatcher {
  /** An application lifecycle listener of an Expo module. */
  interface Listener {
    fun onCreate(application: Application) {}
    fun onConfigurationChanged(newConfig: Configuration) {}
  }

  /** The listeners of the Expo modules in the build; no Expo module of this build adds one. */
  @JvmField val listeners: MutableList<Listener> = ArrayList()

  @JvmStatic
  fun onApplicationCreate(application: Application) {
    // Expo asks each package for its listeners; only this list's entries are called here.
    listeners.forEach { it.onCreate(application) }
  }

  @JvmStatic
  fun onConfigurationChanged(application: Application, newConfig: Configuration) {
    listeners.forEach { it.onConfigurationChanged(newConfig) }
  }
}
