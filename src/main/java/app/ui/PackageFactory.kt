/*
 * Registers nothing with React: both factory methods only record the context they receive in a
 * shared static and return empty lists. So every instance, whatever its kind, writes the same
 * field.
 */
package app.ui

import android.content.Context
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * One of the packages in the app's React package list (the list names it with a kind number).
 * Whatever its kind, it gives the React context that the host hands to every package to the
 * Nitro hybrid modules, which the native side creates without arguments and which read it here.
 */
class PackageFactory(val kind: Int) : ReactPackage {

  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    // The field is set in both methods, so it is filled whichever one the host calls first.
    PackageFactory.reactContext = reactContext
    return emptyList()
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    PackageFactory.reactContext = reactContext
    return emptyList()
  }

  /**
   * Volatile makes a write of reactContext from one thread visible to readers on any other thread.
   */
  companion object {
    /** The React context of the running host; null until the host has created its packages. */
    @JvmStatic
    @Volatile
    var reactContext: ReactApplicationContext? = null

    /** The application context behind [reactContext]. */
    @JvmStatic
    val ctx: Context?
      get() = reactContext?.applicationContext
  }
}
