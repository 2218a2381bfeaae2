/*
 * Shows a full-screen, non-cancelable splash dialog over the current activity and hides it on
 * request or after a delay. All state is static in the companion: the dialog, a first-frame
 * pre-draw listener with a weak reference to the content view, and a watchdog runnable on a
 * main-thread handler. The promise from show resolves once the dialog is shown. It also resolves
 * at once when there is no activity, when a dialog is already up, or when showing fails.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.Keep
import app.ui.PackageFactory
import com.jalderix.nitro.core.Promise
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

@Keep
class HybridAppSplashModule : HybridAppSplashModuleSpec() {

  override fun show(options: AppSplashShowOptions): Promise<Unit> {
    val promise = Promise<Unit>()
    val activity = PackageFactory.reactContext?.currentActivity
    if (activity == null) {
      promise.resolve(Unit)
      return promise
    }

    activity.runOnUiThread { showSplash(promise, activity, this, options) }
    return promise
  }

  override fun hide() {
    handler.post(SplashDismissTask(true))
  }

  companion object {
    @JvmField val handler = Handler(Looper.getMainLooper())
    @Deprecated("Not used")
    const val MOUNTED_PASSES_BEFORE_DISMISS = 2
    @Deprecated("Not used")
    const val FADE_DURATION_MS = 250L

    // Hides the splash without animation once the auto-hide delay has passed
    @JvmField val watchdog = Runnable { runWatchdog() }

    @JvmField var dialog: Dialog? = null

    @JvmField var firstFrame: ViewTreeObserver.OnPreDrawListener? = null

    /**
     * This is weak so the static field does not keep the content view alive.
     */
    @JvmField var watched: WeakReference<ViewGroup>? = null

    private fun runWatchdog() {
      handler.post(SplashDismissTask(false))
    }

    private fun detachFirstFrameListener() {
      val listener = firstFrame
      val content = watched?.get()
      // If the view has already been collected, the listener cannot be removed, but both
      // references are still cleared.
      if (listener != null && content != null) {
        content.viewTreeObserver.removeOnPreDrawListener(listener)
      }
      firstFrame = null
      watched = null
    }

    private fun showSplash(
      promise: Promise<Unit>,
      activity: Activity,
      module: HybridAppSplashModule,
      options: AppSplashShowOptions
    ) {
      // A dialog that is already showing is reused: the promise resolves, and neither the listener
      // nor the watchdog timer is reset.
      dialog?.takeIf { it.isShowing }?.let {
        promise.resolve(Unit)
        return
      }

      val splash = Dialog(activity, R.style.Theme_Splash)
      dialog = splash
      splash.setCancelable(false)
      splash.setCanceledOnTouchOutside(false)
      splash.window?.setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
      splash.setOnShowListener { handler.post { promise.resolve(Unit) } }

      val shown = runCatching { splash.show() }
      if (shown.isFailure) {
        dialog = null
        promise.resolve(Unit)
      }

      detachFirstFrameListener()
      activity.findViewById<ViewGroup>(android.R.id.content)?.let { content ->
        val drawnOnce = Ref.BooleanRef()
        val framesAwaited = Ref.IntRef()

        val listener = FirstFrameListener(content, drawnOnce, framesAwaited)

        firstFrame = listener
        watched = WeakReference(content)
        content.viewTreeObserver.addOnPreDrawListener(listener)
      }

      // Removing before posting keeps at most one pending watchdog, so each new splash restarts
      // the countdown from autoHideMs.
      handler.removeCallbacks(watchdog)
      handler.postDelayed(watchdog, options.autoHideMs.toLong())
    }

  }
}
