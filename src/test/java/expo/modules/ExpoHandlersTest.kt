/*
 * Robolectric tests of how handlers registered by Expo packages steer a React activity. A handler
 * can hold back the delegate's onCreate until it runs a callback, supply the container that takes
 * the content, or swap in its own delegate. The host delegate takes its bundle path from the first
 * host handler that gives one. Handlers are found through ExpoModulesPackageList.packages, a
 * shared list that register appends to and clear empties after every test, so one test's handlers
 * never reach the next.
 */
package expo.modules

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.facebook.react.ReactActivity
import com.facebook.react.common.LifecycleState
import com.facebook.react.runtime.ReactSurfaceView
import com.galtedex.whitebitu.MainActivity
import com.galtedex.whitebitu.MainApplication
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactHost
import expo.modules.core.interfaces.Package
import expo.modules.core.interfaces.ReactActivityHandler
import expo.modules.core.interfaces.ReactNativeHostHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Expo packages' activity and host handlers, asked through the lambdas a_2..e_2. */
@RunWith(RobolectricTestRunner::class)
class ExpoHandlersTest {
  /**
   * The activity is built but not created, so only the wrapper under test calls onCreate.
   */
  private val activity: ReactActivity = Robolectric.buildActivity(MainActivity::class.java).get()

  /**
   * Counts onCreate calls and shows a plain TextView instead of starting React, with no React
   * host, so a test can see when and where content was created.
   */
  private class Recording(activity: ReactActivity) : ReactActivityDelegate(activity, "main") {
    var created = 0

    override fun onCreate(savedInstanceState: Bundle?) {
      created++
      plainActivity.setContentView(TextView(plainActivity))
    }

    override fun getReactHost(): ReactHost? = null
  }

  private fun register(handler: ReactActivityHandler) {
    ExpoModulesPackageList.packages += object : Package {
      override fun createReactActivityHandlers(activityContext: Context) = listOf(handler)
    }
  }

  @After fun clear() = ExpoModulesPackageList.packages.clear()

  @Test
  fun aHandlerHoldsBackTheStartAndTakesTheContentInItsContainer() {
    var ready: Runnable? = null
    val container = FrameLayout(activity)
    register(object : ReactActivityHandler {
      override fun getDelayLoadAppHandler(activity: ReactActivity) =
          ReactActivityHandler.DelayLoadAppHandler { ready = it }

      override fun createReactRootViewContainer(activity: Activity) = container
    })
    val delegate = Recording(activity)
    val wrapper = ReactActivityDelegateWrapper(activity, false, delegate)

    // The handler's delayed-load hook keeps onCreate from reaching the delegate until the captured
    // runnable runs.
    wrapper.onCreate(null)
    assertEquals(0, delegate.created)
    ready!!.run()

    assertEquals(1, delegate.created)
    // The delegate's content ends up inside the container the handler returned.
    assertEquals(TextView::class.java, container.getChildAt(0).javaClass)
    assertNull(wrapper.reactHost)
  }

  @Test
  fun mainActivityResumedWhileItsStartIsHeldBackResumesTheHostOnceReady() {
    var ready: Runnable? = null
    register(object : ReactActivityHandler {
      override fun getDelayLoadAppHandler(activity: ReactActivity) =
          ReactActivityHandler.DelayLoadAppHandler { ready = it }
    })
    // The activity goes all the way to resumed while its start is still held back, so it has no
    // content yet.
    val resumed = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val content = resumed.findViewById<ViewGroup>(android.R.id.content)!!
    assertEquals(Lifecycle.State.RESUMED, resumed.lifecycle.currentState)
    assertEquals(0, content.childCount)

    // Running the held-back start adds the surface and must also apply the resume that already
    // happened to the app's React host.
    ready!!.run()

    assertTrue(content.getChildAt(0) is ReactSurfaceView)
    assertEquals(LifecycleState.RESUMED, (resumed.application as MainApplication).reactHost.lifecycleState)
  }

  @Test
  fun theDelegateAHandlerWrapsGetsTheEvents() {
    val wrapping = Recording(activity)
    register(object : ReactActivityHandler {
      override fun onDidCreateReactActivityDelegate(activity: ReactActivity, delegate: ReactActivityDelegate) = wrapping
    })
    val given = Recording(activity)

    ReactActivityDelegateWrapper(activity, false, given).onCreate(null)

    // Only the replacement delegate returned by the handler is created; the one passed to the
    // wrapper is not.
    assertEquals(listOf(1, 0), listOf(wrapping.created, given.created))
  }

  @Test
  fun theFirstHostHandlerThatAnswersChoosesTheBundle() {
    val silent = object : ReactNativeHostHandler {}
    val release = object : ReactNativeHostHandler {
      override fun getUseDeveloperSupport() = false

      // This handler answers only when developer support is off, so the host must ask it with the
      // value from getUseDeveloperSupport.
      override fun getJSBundleFile(useDeveloperSupport: Boolean) = if (useDeveloperSupport) null else "/data/update.bundle"
    }

    val host = ExpoReactHostFactory.ExpoReactHostDelegate(listOf(silent, release))

    // The handler silent overrides nothing, so the answer comes from release and passes through as
    // the same string instance; once a bundle file is chosen, no asset name is given.
    assertSame("/data/update.bundle", host.jsBundleFile)
    assertNull(host.bundleAssetName)
  }
}
