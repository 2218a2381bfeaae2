/*
 * Wraps one deferred action as a Runnable, picked by an integer selector and two untyped slots.
 * The constructor stores the selector, the target and the argument. run() casts the two slots to
 * the types that the selected branch expects and then performs the action. No types are checked
 * ahead of time, so whoever creates the object must pair each kind with matching target and
 * argument types, or run() throws ClassCastException. Most branches pass both values to a static
 * helper on the target's class. A few do the work inline: queuing a cache entry, completing a
 * TaskCompletionSource, or refreshing a profiling overlay.
 */
package dispatch

import android.app.Activity
import android.app.job.JobParameters
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.TextureView

import androidx.activity.a_2
import androidx.activity.b_2
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.utils.Threads
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.fragment.app.I_2
import androidx.lifecycle.j_2

import app.rive.`RiveKt$Rive$8$1$1$1`
import app.runtime.StateHolder

import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustThirdPartySharing
import com.facebook.react.ReactHost
import com.facebook.react.bridge.ReactContext
import com.facebook.react.devsupport.inspector.TracingState
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.c_2
import com.google.android.material.datepicker.v_2
import com.google.android.material.datepicker.x_2
import com.google.firebase.messaging.i_2
import com.google.firebase.messaging.n_2
import com.ralbevan.android.emrtdconnector.EmrtdConnector
import com.ralbevan.android.emrtdconnector.EmrtdPassport
import com.jalderix.nitro.core.Promise
import com.jalderix.nitro.galtedex.AppStateStatus
import com.jalderix.nitro.galtedex.HybridAppStateModule
import com.jalderix.nitro.galtedex.HybridSupportModule

import expo.modules.adapters.react.apploader.RNHeadlessAppLoader
import expo.modules.kotlin.activityaware.AppCompatActivityAwareHelper
import expo.modules.kotlin.activityaware.OnActivityAvailableListener
import expo.modules.quickactions.ExpoAppIconReactActivityLifecycleListener
import expo.modules.webview.DomWebView
import expo.modules.webview.ScrollToParam

import java.util.ArrayDeque
import java.util.Date
import java.util.concurrent.CountDownLatch

import loading.UriLoader
import perfmonitor.PerfMonitorOverlay
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.g_2
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.h_2

/**
 * Runs one of several deferred calls, chosen by [kind], on [target] with [argument].
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    /**
     * Executes the operation selected by [kind].
     */
    override fun run() {
        // The when covers every value only through its else branch, so any kind below 0 or above
        // 28 runs the web view scroll branch, not just 29.
        when (kind) {
            0 -> {
                val module = target as HybridAppCacheModuleCompanion
                val context = argument as ReactContext
                // The context is assigned before flush() is called, so flush() already runs with
                // reactContext set on the module.
                module.reactContext = context
                module.flush()
            }
            1 -> {
                val module = target as HybridAppCacheModuleCompanion
                val cacheItem = argument as CacheEntry
                // The key check and the add to queue both happen under one lock on entries, so
                // other code that synchronizes on that map cannot change it between the check and
                // the add.
                synchronized(module.entries) {
                    // The entry is queued when its key is missing or when tryHandle returns false.
                    // Because || short-circuits, tryHandle is called only for keys that entries
                    // already contains.
                    if (!module.entries.containsKey(cacheItem.key) || !module.tryHandle(cacheItem)) {
                        module.queue.add(cacheItem)
                    }
                }
            }
            2 -> {
                val loader = target as UriLoader
                val uri = argument as Uri
                // pending is cleared before loadUri is called, so the flag already reads false
                // while the load runs.
                loader.pending = false
                loader.loadUri(uri)
            }
            3 -> {
                // Kind 3 expects a Runnable as target and a CountDownLatch as argument, and passes
                // both unchanged to Threads.a with no logic of its own.
                val runnable = target as Runnable
                val latch = argument as CountDownLatch
                Threads.a(runnable, latch)
            }
            4 -> {
                // Kinds 4 and 5 both target a DualSurfaceProcessor. Kind 4 passes a SurfaceRequest
                // and kind 5 a SurfaceOutput, each to a different static helper on that class.
                val dualSurfaceProcessor = target as DualSurfaceProcessor
                val updatedRequest = argument as SurfaceRequest
                DualSurfaceProcessor.g(dualSurfaceProcessor, updatedRequest)
            }
            5 -> {
                val dualSurfaceProcessor = target as DualSurfaceProcessor
                val updatedOutput = argument as SurfaceOutput
                DualSurfaceProcessor.f(dualSurfaceProcessor, updatedOutput)
            }
            6 -> {
                val dispatchQueue = target as j_2
                val runnable = argument as Runnable
                // The field d of j_2 must hold an ArrayDeque<Runnable>, or the cast throws. If
                // offer returns false, the code throws IllegalStateException, so a() is reached
                // only after the runnable has been enqueued.
                if (!(dispatchQueue.d as ArrayDeque<Runnable>).offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                dispatchQueue.a()
            }
            7 -> {
                val stateHolder = target as StateHolder
                val textureView = argument as TextureView
                `RiveKt$Rive$8$1$1$1`.a(stateHolder, textureView)
            }
            8 -> {
                val service = target as JobInfoSchedulerService
                val jobParameters = argument as JobParameters
                // Passing false to jobFinished tells JobScheduler that the job is done and should
                // not be rescheduled.
                service.jobFinished(jobParameters, false)
            }
            // The argument may be null: the cast to Drawable? accepts null, the callback receives
            // it unchanged, and the value the callback returns is discarded.
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (Drawable?) -> Any?
                val drawable = argument as Drawable?
                callback.invoke(drawable)
            }
            10 -> {
                val activityHandler = target as ActivityHandler
                val adjustThirdPartySharing = argument as AdjustThirdPartySharing
                ActivityHandler.U(adjustThirdPartySharing, activityHandler)
            }
            11 -> {
                val activityHandler = target as ActivityHandler
                val adjustConfig = argument as AdjustConfig
                ActivityHandler.g(activityHandler, adjustConfig)
            }
            12 -> {
                val button = target as MaterialButton
                val onComplete = argument as Runnable
                // onComplete runs first. Then the button restores its saved layout params and
                // requests a layout pass, so the restored params take effect.
                onComplete.run()
                button.recoverOriginalLayoutParams()
                button.requestLayout()
            }
            13 -> {
                val textWatcher = target as c_2
                val dateString = argument as String
                val textInputLayout = textWatcher.a
                val dateFormat = textWatcher.c
                val context = textInputLayout.context
                val invalidFormat = context.getString(R.string.mtrl_picker_invalid_format)
                val invalidFormatUsePattern = context.getString(R.string.mtrl_picker_invalid_format_use)
                val invalidFormatExample = context.getString(R.string.mtrl_picker_invalid_format_example)
                // The sample line formats the time from x_2.d() with the watcher's date format.
                // Every plain space is replaced by a no-break space (U+00A0) so the sample date is
                // not wrapped partway through.
                val message = String.format(invalidFormatExample, dateFormat.format(Date(x_2.d().timeInMillis)).replace(' ', '\u00a0'))
                // The user's entered text gets the same space replacement before it is inserted
                // into the use-pattern string.
                val day = String.format(invalidFormatUsePattern, dateString.replace(' ', '\u00a0'))
                val errorMessage = "$invalidFormat\n$day\n$message"
                textInputLayout.error = errorMessage
                // The same object is cast a second time, to v_2, to reach its fields. This cast
                // only succeeds when the c_2 instance is also a v_2.
                val view = textWatcher as v_2
                view.j.error
                view.i.a()
            }
            14 -> {
                val wakefulReceiver = target as i_2
                val intent = argument as Intent
                wakefulReceiver.a(intent)
            }
            15 -> {
                val task = target as n_2
                @Suppress("UNCHECKED_CAST")
                val taskCompletionSource = argument as TaskCompletionSource<Any?>
                try {
                    // Any Exception thrown by task.c() is handed to the TaskCompletionSource
                    // instead of leaving run(). The task therefore completes either with a result
                    // or with that exception.
                    taskCompletionSource.setResult(task.c())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            // Kinds 16, 17 and 18 send a String, an EmrtdPassport and an Exception to three
            // separate static helpers on EmrtdConnector, each taking the connector first.
            16 -> {
                val connector = target as EmrtdConnector
                val message = argument as String
                EmrtdConnector.b(connector, message)
            }
            17 -> {
                val connector = target as EmrtdConnector
                val response = argument as EmrtdPassport
                EmrtdConnector.c(connector, response)
            }
            18 -> {
                val connector = target as EmrtdConnector
                val exception = argument as Exception
                EmrtdConnector.f(connector, exception)
            }
            19 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = target as (AppStateStatus) -> Unit
                val status = argument as AppStateStatus
                HybridAppStateModule.notifyListener(listener, status)
            }
            20 -> {
                val module = target as HybridSupportModule
                val callback = argument as Promise<Unit>
                HybridSupportModule.finishChatDismiss(module, callback)
            }
            21 -> {
                val controller = target as g_2
                // The state type is written fully qualified because the simple name c_2 is already
                // imported from the date picker package.
                val state = argument as com.ixrevan.sns.core.presentation.base.c_2.a_2
                g_2.a(controller, state)
            }
            22 -> {
                val controller = target as h_2
                val state = argument as com.ixrevan.sns.core.presentation.base.c_2.a_2
                h_2.a(controller, state)
            }
            23 -> {
                val overlay = target as PerfMonitorOverlay
                val state = argument as TracingState
                // The whole indicator block is skipped when monitorView is null. The later update
                // and dialog calls repeat the same null handling.
                val perfMonitorViewHolder = overlay.monitorView
                if (perfMonitorViewHolder != null) {
                    val context = perfMonitorViewHolder.context
                    val dialog = perfMonitorViewHolder.dialog
                    // CDP mode only hides the dialog. Background mode paints the indicator red and
                    // shows "Profiling Active". Every other state paints it gray, shows "Profiling
                    // Stopped", and then shows the dialog.
                    if (state == TracingState.ENABLED_IN_CDP_MODE) {
                        dialog.hide()
                    } else {
                        if (state == TracingState.ENABLED_IN_BACKGROUND_MODE) {
                            val backgroundView = perfMonitorViewHolder.statusIndicator
                            // The cast requires the indicator's background to be a
                            // GradientDrawable. Any other background type throws
                            // ClassCastException.
                            val drawable = backgroundView.background as GradientDrawable
                            drawable.setColor(Color.RED)
                            perfMonitorViewHolder.statusLabel.text = "Profiling Active"
                            // The tooltip depends on whether the device reports a touchscreen.
                            // With one it says to tap; without one it names the U+2630 glyph key.
                            perfMonitorViewHolder.tooltipLabel.text = if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) {
                                "Tap to open"
                            } else {
                                "Press \u2630 to open"
                            }
                        } else {
                            val backgroundView = perfMonitorViewHolder.statusIndicator
                            val drawable = backgroundView.background as GradientDrawable
                            drawable.setColor(Color.GRAY)
                            perfMonitorViewHolder.statusLabel.text = "Profiling Stopped"
                            perfMonitorViewHolder.tooltipLabel.text = if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) {
                                "Tap to restart"
                            } else {
                                "Press \u2630 to restart"
                            }
                        }
                        dialog.show()
                    }
                }
                // monitorView is read again instead of reusing the earlier local. The view is
                // refreshed with overlay.lastData in every state, including CDP mode.
                val perfMonitorViewHolder1 = overlay.monitorView
                if (perfMonitorViewHolder1 != null) {
                    perfMonitorViewHolder1.update(overlay.lastData)
                }
                // This repeats the earlier show or hide decision with safe calls. The dialog
                // therefore ends hidden in CDP mode and shown in all other states.
                if (state == TracingState.ENABLED_IN_CDP_MODE) {
                    overlay.monitorView?.dialog?.hide()
                } else {
                    overlay.monitorView?.dialog?.show()
                }
            }
            24 -> {
                val activity = target as I_2
                val dispatcher = argument as b_2
                a_2.`_access$addObserverForBackInvoker`(activity, dispatcher)
            }
            25 -> {
                val host = target as ReactHost
                val name = argument as String
                RNHeadlessAppLoader.b(host, name)
            }
            26 -> {
                val helper = target as AppCompatActivityAwareHelper
                val activity = argument as AppCompatActivity
                AppCompatActivityAwareHelper.a(helper, activity)
            }
            // Kinds 26 and 27 both pass an AppCompatActivity to static helpers on
            // AppCompatActivityAwareHelper. Kind 26 supplies the helper itself as target, and kind
            // 27 supplies a listener.
            27 -> {
                val listener = target as OnActivityAvailableListener
                val activity = argument as AppCompatActivity
                AppCompatActivityAwareHelper.b(listener, activity)
            }
            28 -> {
                val activity = argument as Activity
                ExpoAppIconReactActivityLifecycleListener.a(target as ExpoAppIconReactActivityLifecycleListener, activity)
            }
            else -> {
                // In this branch the slots are read the other way round from most branches: target
                // must be the ScrollToParam and argument the DomWebView.
                val param = target as ScrollToParam
                val webView = argument as DomWebView
                DomWebView.c(param, webView)
            }
        }
    }
}
