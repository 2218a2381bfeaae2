/*
 * Runnable that performs one of many unrelated small jobs selected by taskId, so a single class
 * can be posted for each purpose. Several branches only call a static method or read a static
 * field of another class. Task 1 refreshes the layout-bounds flag on every registered compose view
 * under the registry's lock. Task 13 evaluates tuning results and posts the tuner's adjust task
 * again after 2 s. Task 14 releases sessions idle for over 10 s and posts the cleanup task after
 * 10 s. Task 17 returns focus to the tracked text field.
 */
package app.dialogs

import android.os.Build
import android.os.Handler
import android.util.Log
import android.widget.EditText
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.compose.ui.platform.AndroidComposeView
import app.capture.CaptureState
import app.compose.ComposeViewTask
import app.compose.LayoutBoundsFlag
import app.input.FocusableEditText
import app.keys.TuningKey
import app.tuning.AdaptiveTuner
import app.tuning.SessionEntry
import app.tuning.SessionRegistry
import app.tuning.SessionResource
import app.util.FocusTracker
import com.appsflyer.internal.AFj1rSDK
import com.facebook.react.runtime.ReactHostImpl
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.jalderix.nitro.galtedex.HybridAppSplashModule
import com.jalderix.nitro.galtedex.SplashDismissTask
import com.zoontek.rnbootsplash.d_2
import io.sentry.android.ndk.SentryNdk
import java.util.Date
import tvi.webrtc.EglBase10Impl
import tvi.webrtc.EglBase14Impl

class PendingTask : Runnable {

  val taskId: Int

  constructor(taskId: Int) {
    this.taskId = taskId
  }

  private fun doNothing() {}

  override fun run() {
    when (taskId) {
      0 -> d_2.d?.showSafely(com.zoontek.rnbootsplash.b_2(0))
      1 -> {
        val views = AndroidComposeView.v1
        synchronized(views) {
          var i = 0
          // Below API 30 each view's flag is compared with the current setting and only changed
          // views get a task posted; from 30 on every view gets task 3 without a comparison.
          if (Build.VERSION.SDK_INT < 30) {
            val items = views.a
            val size = views.b
            while (i < size) {
              val view = items[i] as AndroidComposeView
              val previous = view.showLayoutBounds
              AndroidComposeView.s1
              view.showLayoutBounds = LayoutBoundsFlag.isEnabled()
              if (previous != view.showLayoutBounds) {
                view.post(ComposeViewTask(view, 2))
              }
              i++
            }
          } else {
            val items = views.a
            val size = views.b
            while (i < size) {
              val view = items[i] as AndroidComposeView
              view.post(ComposeViewTask(view, 3))
              i++
            }
          }
        }
      }
      2 -> ReactHostImpl.V()
      3 -> throw NullPointerException()
      4 -> {}
      5 -> DefaultSurfaceProcessor.j()
      6 -> DualSurfaceProcessor.b()
      // Only reads the static field, which loads the class.
      7 -> AlarmManagerSchedulerBroadcastReceiver.a
      8 -> AFj1rSDK.a()
      9 -> HybridAppSplashModule.runScheduled()
      10 -> HybridAppSplashModule.handler.post(SplashDismissTask(true))
      11 -> io.sentry.android.core.internal.util.e_2.b = android.os.Process.myTid()
      12 -> SentryNdk.a()
      13 -> {
        val pending = AdaptiveTuner.pendingAdjustments
        // Each counter is read and reset in one atomic step, so results recorded during this
        // evaluation count toward the next one.
        val successes = AdaptiveTuner.successCount.getAndSet(0).toFloat()
        val slow = AdaptiveTuner.slowCount.getAndSet(0).toFloat()
        val failures = AdaptiveTuner.failureCount.getAndSet(0).toFloat()
        val total = successes + slow + failures
        // With no results in this window, the pending adjustments are kept for the next round
        // instead of being cleared.
        if (total > 0.0f) {
          val successRatio = successes / total
          // Too many slow or failed results undo the pending adjustments, a near-perfect run applies them.
          if (!(slow / total > 0.25f) && !(failures / total > 0.1f)) {
            // E.g. 95 successes, 3 slow and 2 failures: slow 0.03 and failures 0.02 pass, but 0.95
            // is not above 0.98, so nothing is applied and pending is still cleared.
            if (successRatio > 0.98f) {
              for (entry in pending.entries) {
                AdaptiveTuner.adjust(entry.key as TuningKey, (entry.value as Number).toInt())
              }
            }
          } else {
            for (entry in pending.entries) {
              AdaptiveTuner.adjust(entry.key as TuningKey, -(entry.value as Number).toInt())
            }
          }
          pending.clear()
        }
        (AdaptiveTuner.handler.value as Handler).postDelayed(AdaptiveTuner.adjustTask, 2000L)
      }
      14 -> {
        // Cutoff is ten seconds before now; sessions last used earlier than it are expired.
        val until = Date(System.currentTimeMillis() - 10000L)
        val sessions = SessionRegistry.sessions
        synchronized(sessions) {
          // Expired entries are gathered first and removed in a second pass, so the map is not
          // changed while its entries are being iterated.
          val expired = LinkedHashMap<Any?, Any?>()
          for (entry in sessions.entries) {
            if ((entry.value as SessionEntry).lastUsed < until) {
              expired[entry.key] = entry.value
            }
          }
          for (entry in expired.entries) {
            val session = (entry.value as SessionEntry).session
            val resources = session.resources
            for (resource in resources.values) {
              L7.b_2.n((resource as SessionResource).handle)
            }
            resources.clear()
            // State -1 marks the session as closed once its resources are released and cleared.
            session.state = -1
            SessionRegistry.sessions.remove(entry.key)
          }
        }
        (AdaptiveTuner.handler.value as Handler).postDelayed(AdaptiveTuner.cleanupTask, 10000L)
      }
      15 -> EglBase10Impl.EglConnection.b()
      16 -> EglBase14Impl.EglConnection.b()
      17 -> {
        val ref = FocusTracker.focusedField
        if (ref != null) {
          // The reference may already be cleared, in which case nothing is focused.
          val field = ref.get() as EditText?
          if (field != null) {
            // FocusableEditText has its own restore path; other fields just request focus.
            if (field is FocusableEditText) {
              field.restoreFocus()
            } else {
              field.requestFocus()
            }
          }
        }
      }
      // Only reads the static field, which loads the class.
      18 -> CaptureState.mode
      else -> Log.d("Camera2CapturePipeline", "enableExternalFlashAeMode disabled")
    }
  }
}
