/*
 * Flags, through refs shared with its creator, the first pre-draw pass in which the content view
 * has children, and counts the passes up to that point.
 */
package com.jalderix.nitro.galtedex

import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref

/**
 * Watches the app's content under the splash until it draws its first frame: it counts the
 * passes, marks the content as drawn and then takes itself off. It never holds a frame back.
 */
class FirstFrameListener(
  private val content: ViewGroup,
  private val drawnOnce: Ref.BooleanRef,
  private val framesAwaited: Ref.IntRef,
) : ViewTreeObserver.OnPreDrawListener {
  override fun onPreDraw(): Boolean {
    // Counts every pass, including those before the content has any child.
    framesAwaited.element++
    if (!drawnOnce.element && content.childCount > 0) {
      // The flag is set before the detach call, so even if another pass arrives first, the branch
      // runs only once.
      drawnOnce.element = true
      SplashViewCleaner.detachFirstFrameListener()
    }
    return true
  }
}
