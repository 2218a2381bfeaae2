/*
 * Default React Native activity delegate, given the activity's main component name and the Fabric
 * flag.
 */
package activity

import com.facebook.react.ReactActivity
import com.facebook.react.defaults.DefaultReactActivityDelegate

/**
 * The activity delegate of MainActivity: React Native's default delegate for the activity's main
 * component, with Fabric on or off as given.
 */
class MainActivityDelegate(activity: ReactActivity, fabricEnabled: Boolean) :
    DefaultReactActivityDelegate(activity, activity.componentName(), fabricEnabled)

// getMainComponentName is protected in ReactActivity; MainActivity names it "main".
private fun ReactActivity.componentName(): String =
    ReactActivity::class.java.getDeclaredMethod("getMainComponentName").let {
      /**
       * invoke dispatches to the activity's own override of the method found on ReactActivity.
       * isAccessible must be set before a protected method can be called from here.
       */
      it.isAccessible = true
      it.invoke(this) as String
    }
