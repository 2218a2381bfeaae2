/*
 * Supplies the shared harness for the module tests. TestReactContext runs JS-queue work on the
 * caller's thread, and hostWith hands it to the app's packages with an optional resumed activity.
 * await and rejection settle a module's promise synchronously; modules built after hostWith see
 * that context and activity.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import android.os.Looper
import app.ui.PackageFactory
import com.facebook.react.bridge.BridgeReactContext
import com.jalderix.nitro.core.Promise
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A React context with a live instance whose JS queue runs at once, as the host gives the app's packages. */
class TestReactContext : BridgeReactContext(RuntimeEnvironment.getApplication()) {
  /**
   * Set this to false to have hasActiveReactInstance report no live instance, as
   * eventsAreDroppedWithoutActiveReactInstance does.
   */
  var active = true
  override fun hasActiveReactInstance() = active
  override fun runOnJSQueueThread(runnable: Runnable): Boolean {
    // Runs the task at once on the calling thread and reports it as queued, so JS-side work
    // finishes before the caller goes on.
    runnable.run()
    return true
  }
}

/** Hands a React context to the app's packages, as the host does, with [activity] on screen. */
fun hostWith(activity: Activity? = null): TestReactContext {
  val context = TestReactContext()
  // Registers the context with PackageFactory, where the modules and the tests read it back as
  // PackageFactory.reactContext.
  PackageFactory(0).createNativeModules(context)
  // onHostResume makes the activity the context's current one; with null, no activity is set.
  activity?.let { context.onHostResume(it) }
  return context
}

/** Waits for the promise (running the main looper meanwhile); returns its value or throws its error. */
fun <T> Promise<T>.await(): T {
  val latch = CountDownLatch(1)
  var value: Any? = null
  var error: Throwable? = null
  then { value = it; latch.countDown() }
  catch { error = it; latch.countDown() }
  // Robolectric's clock stands still in this package, so the wait counts its rounds (10 s).
  var rounds = 0
  // Each round waits up to 10 ms, then idles the main looper so callbacks posted there can settle
  // the promise; after the round limit, check throws IllegalStateException.
  while (!latch.await(10, TimeUnit.MILLISECONDS)) {
    shadowOf(Looper.getMainLooper()).idle()
    check(++rounds < 1_000) { "promise still pending" }
  }
  error?.let { throw it }
  @Suppress("UNCHECKED_CAST")
  return value as T
}

/** The message of the error that the promise rejects with. */
fun Promise<*>.rejection(): String? = try {
  await()
  null
} catch (e: Throwable) {
  // A rejection without a message falls back to toString; a promise that never settles also ends
  // here, as "promise still pending".
  e.message ?: e.toString()
}
