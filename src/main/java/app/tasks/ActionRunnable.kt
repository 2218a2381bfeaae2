/*
 * Runs one deferred action picked by the integer kind, on the object passed as target. Each kind
 * casts target to the type that branch expects and then calls into it, mostly a single call. Both
 * fields are set once in a constructor and never changed, so one instance always repeats the same
 * action each time run() is called. A target whose type does not match its kind fails with
 * ClassCastException when run() executes, not when the object is built.
 */
package app.tasks

import android.content.Context
import android.os.SystemClock
import android.os.Trace
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.Logger
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.Timebase
import androidx.camera.video.internal.compat.quirk.DeactivateEncoderSurfaceBeforeStopEncoderQuirk
import androidx.viewpager2.widget.ViewPager2
import androidx.work.CoroutineWorker
import app.bridge.util.CountryCodes
import app.completion.CompleterHolder
import app.concurrent.CancellationMarker
import app.controllers.LayoutController
import app.controllers.ScrollController
import app.controllers.StateController
import app.controllers.SurfaceController
import app.controllers.ToggleController
import app.core.NetworkDefaults
import app.core.NetworkStateHolder
import app.io.StreamCloser
import app.network.NetworkCallbackTarget
import app.quirks.QuirkRegistry
import app.recording.PlaybackControl
import app.recording.RecordingSource
import app.registry.GroupManager
import app.registry.RegistryKey
import app.scheduling.TaskRunner
import app.startup.AsyncInitializer
import app.ui.InitialIndexHolder
import app.util.TraceSections
import app.views.ReferencedView
import app.views.WeakViewRef
import app.windowinsets.DetachableView
import com.facebook.react.runtime.ReactInstance
import com.facebook.react.uimanager.UIManagerModule
import com.google.android.material.carousel.CarouselLayoutManager
import java.io.InputStream
import java.util.HashSet
import java.util.Locale
import java.util.zip.ZipInputStream

/**
 * Kinds 0 to 28 each have their own branch, and any other value falls through to the
 * StateController branch.
 */
class ActionRunnable : Runnable {
    val target: Any
    val kind: Int

    constructor(target: Any, kind: Int) {
        this.target = target
        this.kind = kind
    }

    /**
     * Fixes kind at 18 for this target type, so callers with this type do not pass a kind.
     */
    constructor(target: io.sentry.internal.debugmeta.c_2, flag: Boolean) {
        this.target = target
        this.kind = 18
    }

    /**
     * Every cast here is unchecked until run time, so the target's type must match the kind given
     * to the constructor.
     */
    override fun run() {
        when (kind) {
            0 -> StreamCloser.b(target as InputStream)
            // Casting to ZipInputStream makes Kotlin choose the StreamCloser.b overload for that
            // static type, while kind 0 uses the InputStream overload.
            1 -> StreamCloser.b(target as ZipInputStream)
            2 -> (target as DeferredTask).c()
            3 -> (target as UIManagerModule).getUIImplementation().javaClass
            4 -> (target as androidx.compose.foundation.text.contextmenu.internal.a_2).h?.finish()
            5 -> {
                target as ViewPager2
                // Measures the pager at exactly its current size, so an 800x600 pager is measured
                // at 800x600, then lays it out at its current bounds. Children are placed
                // synchronously without the pager's size changing.
                target.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        target.width,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        target.height,
                        View.MeasureSpec.EXACTLY
                    )
                )
                target.layout(
                    target.left,
                    target.top,
                    target.right,
                    target.bottom
                )
            }
            6 -> (target as InitialIndexHolder).setDidSetInitialIndex(true)
            7 -> {
                target as CompleterHolder
                // Clearing g after b(null) means a second run finds null and does nothing, so the
                // completer is handed null at most once through this path.
                val completer = target.g
                if (completer != null) {
                    completer.b(null)
                    target.g = null
                }
            }
            8 -> (target as CarouselLayoutManager).requestLayout()
            9 -> {
                target as GroupManager
                target.d()
                val lock = target.d
                // The keys are copied into a new HashSet under lock.a, so the loop walks a
                // snapshot and changes to lock.c made during k() cannot break iteration.
                synchronized(lock.a) {
                    HashSet(lock.c.keys).iterator().forEach {
                        val registryKey = it as RegistryKey
                        lock.k(registryKey.b)
                    }
                }
            }
            10 -> {
                target as RecordingSource
                // Reached after the timeout; the message states the fixed 1000ms wait.
                Logger.d(
                    "Recorder",
                    "The source didn't become non-streaming before timeout. Waited 1000ms"
                )
                val quirks = QuirkRegistry.a
                val quirk = quirks.get(DeactivateEncoderSurfaceBeforeStopEncoderQuirk::class.java)
                // g_2.q is called with the source only on devices where the registry returns this
                // quirk.
                if (quirk != null) {
                    androidx.camera.video.g_2.q(target)
                }
            }
            11 -> {
                val retry = (target as androidx.camera.video.f_2).b
                // If retry.c is set, this retry ends here without logging or setting up again.
                if (retry.c) {
                    return
                }
                Logger.d(
                    "Recorder",
                    "Retry setupVideo #" + retry.b
                )
                val request = retry.d as SurfaceRequest
                val timebase = retry.e as Timebase
                val me = retry.g as androidx.camera.video.g_2
                // Gives the retry state, request and timebase to an e_2 listener and attaches it
                // to the result of me.y(), running on executor me.d.
                me.y().addListener(androidx.camera.video.e_2(retry, request, timebase), me.d)
            }
            12 -> (target as androidx.camera.video.j_2).notifyReset()
            13 -> (target as androidx.camera.video.l).k.b(null)
            14 -> {
                target as DetachableView
                val view = target.a
                val parent = view.parent
                // The view is removed only when its parent is a ViewGroup; a view with no parent
                // is left as it is.
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
            }
            15 -> {
                target as CoroutineWorker
                // c(null) is called on e only when f.a is a CancellationMarker; otherwise the
                // branch does nothing.
                if (target.f.a is CancellationMarker) {
                    (target.e as kotlinx.coroutines.c_2).c(null)
                }
            }
            16 -> (target as androidx.compose.ui.platform.a_2).b()
            17 -> {
                target as androidx.compose.ui.platform.d_2
                // Each begin/end pair sits in try/finally, so the trace section closes even when
                // v(true) or e() throws, keeping sections balanced on this thread.
                Trace.beginSection("measureAndLayout")
                try {
                    target.a.v(true)
                    Unit
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    target.e()
                } finally {
                    Trace.endSection()
                }
                // F is reset only after both steps return; if either throws, F stays true.
                target.F = false
            }
            18 -> (target as io.sentry.internal.debugmeta.c_2).javaClass
            19 -> {
                target as NetworkStateHolder
                // The target is held weakly, so nothing happens once it has been collected.
                val callbackTarget = target.a.get() as NetworkCallbackTarget?
                if (callbackTarget != null) {
                    val networkType = target.c.d()
                    val instance = callbackTarget.a
                    synchronized(instance) {
                        val previousType = instance.n
                        // Updates only when the stored type is 0 or e is set, and then only if the
                        // type changed or no country code is cached. For example, n=0 with a new
                        // type 2 and o null goes ahead, while n=2 with e false is skipped.
                        if ((previousType == 0 || instance.e) && (previousType != networkType || instance.o == null)) {
                            instance.n = networkType
                            // Types 0, 1 and 8 are still stored in n, but they skip the country
                            // lookup and the reporting below.
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                val context = instance.a
                                if (instance.o == null) {
                                    val telephonyManager =
                                        context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                                    val networkCountryIso = NetworkDefaults.a
                                    val networkCountryIso2 =
                                        telephonyManager?.networkCountryIso
                                    // Falls back to the locale's country when the network reports none
                                    val countryCode = if (context == null || telephonyManager == null || networkCountryIso2 == null || TextUtils.isEmpty(
                                            networkCountryIso2
                                        )
                                    ) {
                                        // This fallback is also taken when the context or the
                                        // TelephonyManager is missing.
                                        CountryCodes.e(Locale.getDefault().country)
                                    } else {
                                        CountryCodes.e(networkCountryIso2)
                                    }
                                    instance.o = countryCode
                                }
                                // l is refreshed before b() is called, so the report carries the
                                // value for the new type.
                                val newValue = instance.a(networkType)
                                instance.l = newValue
                                instance.d.javaClass
                                val uptime = SystemClock.elapsedRealtime()
                                // Time elapsed since the last report. With h=10000 and now=12500
                                // this is 2500, which is passed only when g > 0; otherwise 0 is
                                // passed.
                                val j = uptime - instance.h
                                instance.b(
                                    if (instance.g > 0) j.toInt() else 0,
                                    instance.i,
                                    instance.l
                                )
                                // The counters restart at this moment, so the next report covers
                                // only the interval from here on.
                                instance.h = uptime
                                instance.i = 0
                                instance.k = 0
                                instance.j = 0
                                // Clears the stats list and sets c to -1, with d and e set to 0.
                                val stats = instance.f
                                stats.a.clear()
                                stats.c = -1
                                stats.d = 0
                                stats.e = 0
                            }
                        }
                    }
                }
            }
            20 -> TaskRunner.a(target as TaskRunner)
            21 -> {
                target as AsyncInitializer
                // Holding target's monitor makes the check of i and the call to a() atomic with
                // respect to other code synchronized on the same object.
                synchronized(target) {
                    if (!target.i) {
                        target.a()
                    }
                }
            }
            22 -> {
                target as ReactInstance
                val h = ReactInstance.h
                TraceSections.b("initializeEagerTurboModules")
                // Each listed module is requested once, and the returned instances are not kept.
                for (eagerInitModuleName in target.b.getEagerInitModuleNames()) {
                    target.b.getModule(eagerInitModuleName)
                }
                Trace.endSection()
            }
            23 -> {
                // The view is held weakly, so a cleared reference skips the cleanup.
                val rootView = (target as WeakViewRef).c.get() as ReferencedView?
                if (rootView != null) {
                    rootView.removeAllViews()
                    // -1 equals View.NO_ID, which leaves the view with no id.
                    rootView.id = -1
                }
            }
            24 -> (target as PlaybackControl).a()
            25 -> (target as SurfaceController).m()
            26 -> (target as ScrollController).J()
            27 -> (target as LayoutController).a(false)
            28 -> (target as ToggleController).a(false)
            else -> (target as StateController).m()
        }
    }
}
