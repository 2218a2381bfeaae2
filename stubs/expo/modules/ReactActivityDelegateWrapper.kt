// Stand-in for Expo's expo.modules.ReactActivityDelegateWrapper (npm package expo, built by Gradle
// only): a ReactActivityDelegate that hands each activity event to the wrapped delegate, or to the
// delegate that an Expo package's ReactActivityHandler wraps it in (lambda d_2 id 0). A handler may
// hold back the app's start until it is ready (d_2 id 1; the activity's events that come meanwhile
// wait for it) and give a container for the content view (d_2 id 2). The React host and React
// delegate are read once (e_2 ids 0 and 1), the latter through the getReactDelegate method that
// a_2 id 1 looks up.
package expo.modules

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactDelegate
import com.facebook.react.ReactHost
import android.view.ViewGroup
import expo.modules.core.interfaces.ReactActivityHandler
import java.lang.reflect.Method

class ReactActivityDelegateWrapper(
    private val activity: ReactActivity,
    val isNewArchitectureEnabled: Boolean,
    val delegate: ReactActivityDelegate,
) : ReactActivityDelegate(activity, delegate.mainComponentName) {

  /**
   * Packages' activity lifecycle listeners are neither made nor told of events, unlike Expo's
   * wrapper.
   */
  private val reactActivityHandlers: List<ReactActivityHandler> =
      ExpoModulesPackage.packageList.flatMap { it.createReactActivityHandlers(activity) }

  /** The delegate that gets the activity's events: the first that a handler wraps, or the given one. */
  private val target: ReactActivityDelegate =
      reactActivityHandlers.asSequence().mapNotNull { d_2(this, 0).invoke(it) as ReactActivityDelegate? }.firstOrNull()
          ?: delegate

  private val _reactHost: ReactHost? by lazy { e_2(this, 0).invoke() as ReactHost? }

  private val _reactDelegate: ReactDelegate? by lazy { e_2(this, 1).invoke() as ReactDelegate? }

  override fun getMainComponentName(): String? = delegate.mainComponentName

  override fun getReactHost(): ReactHost? = _reactHost

  override fun getReactDelegate(): ReactDelegate? = _reactDelegate

  /** The events that came while the delegate's onCreate was held back, in order; else null. */
  private var heldBack: MutableList<() -> Unit>? = null

  /** Hands [event] to the delegate now, or after its held-back onCreate has run. */
  private fun afterCreate(event: () -> Unit) {
    heldBack?.add(event) ?: event()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    val delayLoad =
        reactActivityHandlers.asSequence()
            .mapNotNull { d_2(this, 1).invoke(it) as ReactActivityHandler.DelayLoadAppHandler? }
            .firstOrNull()
    if (delayLoad == null) {
      createWithContainer(savedInstanceState)
    } else {
      heldBack = mutableListOf()
      delayLoad.whenReady {
        createWithContainer(savedInstanceState)
        val events = heldBack.orEmpty()
        heldBack = null
        events.forEach { it() }
      }
    }
  }

  /** Runs the delegate's onCreate; a handler's container then takes the content view's children. */
  private fun createWithContainer(savedInstanceState: Bundle?) {
    target.onCreate(savedInstanceState)
    val container =
        reactActivityHandlers.asSequence().mapNotNull { d_2(this, 2).invoke(it) as ViewGroup? }.firstOrNull()
            ?: return
    val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
    val children = (0 until content.childCount).map { content.getChildAt(it) }
    content.removeAllViews()
    children.forEach(container::addView)
    activity.setContentView(container)
  }

  override fun onResume() = afterCreate { target.onResume() }

  override fun onPause() = afterCreate { target.onPause() }

  override fun onDestroy() = afterCreate { target.onDestroy() }

  override fun onUserLeaveHint() = afterCreate { target.onUserLeaveHint() }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
      afterCreate { target.onActivityResult(requestCode, resultCode, data) }

  /**
   * Expo's wrapper first offers key events to the handlers' onKeyDown, onKeyUp and onKeyLongPress;
   * here they go straight to the delegate.
   */
  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = target.onKeyDown(keyCode, event)

  override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean = target.onKeyUp(keyCode, event)

  override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean =
      target.onKeyLongPress(keyCode, event)

  override fun onBackPressed(): Boolean = target.onBackPressed()

  override fun onNewIntent(intent: Intent?): Boolean = target.onNewIntent(intent)

  override fun onWindowFocusChanged(hasFocus: Boolean) =
      afterCreate { target.onWindowFocusChanged(hasFocus) }

  override fun onConfigurationChanged(newConfig: Configuration) =
      afterCreate { target.onConfigurationChanged(newConfig) }

  companion object {
    // getReactDelegate is protected in React Native, so it is read from the wrapped delegate the way
    // Expo does, by reflection; the method is looked up once.
    private val getReactDelegateMethod: Method by lazy { a_2(1).invoke() as Method }

    @JvmStatic
    fun d(): Method =
        ReactActivityDelegate::class.java.getDeclaredMethod("getReactDelegate").apply { isAccessible = true }

    @JvmStatic
    fun e(wrapper: ReactActivityDelegateWrapper, handler: ReactActivityHandler): ReactActivityDelegate? =
        handler.onDidCreateReactActivityDelegate(wrapper.activity, wrapper.delegate)

    @JvmStatic
    fun c(wrapper: ReactActivityDelegateWrapper, handler: ReactActivityHandler): ReactActivityHandler.DelayLoadAppHandler? =
        handler.getDelayLoadAppHandler(wrapper.activity)

    @JvmStatic
    fun h(wrapper: ReactActivityDelegateWrapper, handler: ReactActivityHandler): ViewGroup? =
        handler.createReactRootViewContainer(wrapper.activity)

    @JvmStatic fun f(wrapper: ReactActivityDelegateWrapper): ReactHost? = wrapper.delegate.reactHost

    @JvmStatic
    fun g(wrapper: ReactActivityDelegateWrapper): ReactDelegate? =
        getReactDelegateMethod.invoke(wrapper.delegate) as ReactDelegate?
  }
}
