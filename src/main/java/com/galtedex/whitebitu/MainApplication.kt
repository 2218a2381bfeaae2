/*
 * Sets up the whole process once at start. It times Application.onCreate for Sentry's start
 * metrics and starts Sentry. It registers lifecycle trackers, prepares the React Native new
 * architecture and loads the GaltedexNitro native library. The order is fixed: the start span
 * opens first and closes last, Sentry runs right after App.attach, and SoLoader is initialised
 * before DefaultNewArchitectureEntryPoint.load. The ReactHost is built lazily by TaskDispatcher on
 * first access, and the companion supplies the app's own packages to it.
 */
package com.galtedex.whitebitu

import app.compose.lambda.TaskDispatcher
import app.lifecycle.AppStateTracker
import nitro.WhitebitNitroOnLoad
import android.content.res.Configuration
import android.os.SystemClock
import android.util.Log
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage
import com.evvidor.LibsodiumPackage
import com.galtedex.App
import com.galtedex.whitebitu.utils.update.UpdatePackage
import com.facebook.react.ReactNativeHost
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import expo.modules.ApplicationLifecycleDispatcher
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.android.core.k0_2
import io.sentry.android.core.performance.AppStartMetrics
import io.sentry.react.b_2
import java.io.IOException
import org.wonday.orientation.a_2

class MainApplication : Hilt_MainApplication(), ReactApplication {

    /**
     * TaskDispatcher serves as the lazy initializer, so the host is built on first access and then
     * reused.
     */
    override val reactHost: ReactHost by lazy(TaskDispatcher(this@MainApplication, 3)) as Lazy<ReactHost>

    // React Native 0.81 still asks for the old host; with the new architecture there is none.
    override val reactNativeHost: ReactNativeHost
        get() = throw UnsupportedOperationException("The app runs on the new architecture's ReactHost")

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig)
    }

    override fun onCreate() {
        val metricsInstance = AppStartMetrics.getInstance()
        val onCreateCallTime = SystemClock.uptimeMillis()
        val appStartMetrics = AppStartMetrics.getInstance()
        val appStartTimeSpan = appStartMetrics.applicationOnCreateTimeSpan
        if (appStartTimeSpan.startUptimeMs == 0L) { // app start wasn't measured from content provider yet, use current start time
            appStartTimeSpan.setStartedAt(onCreateCallTime)
            // Lifecycle callbacks are registered only when this call is the one that starts the
            // span, so they are not registered twice.
            appStartMetrics.registerLifecycleCallbacks(this)
        }
        super.onCreate()
        App.attach(this) // the older native version's state: session, settings, component, TrustKit

        val customIntegration = k0_2(2)
        val logger = b_2.c
        try {
            // If either lookup, b_2.d or b_2.b, returns null, Sentry is started directly with a
            // fixed set of k0_2 values. Only when both succeed are the options passed to b_2.e
            // with the same custom integration and logger.
            val options = b_2.d(this)
            if (options == null) {
                SentryAndroid.init(
                    this, io.sentry.react.a_2(
                        k0_2(3),
                        customIntegration, k0_2(4),
                    ),
                )
            } else {
                val rnOptions = b_2.b(options)
                if (rnOptions == null) {
                    SentryAndroid.init(
                        this, io.sentry.react.a_2(
                            k0_2(3),
                            customIntegration, k0_2(4),
                        ),
                    )
                } else {
                    b_2.e(this, rnOptions, null, customIntegration, logger)
                }
            }

        } catch (e: Exception) {
            logger.log(
                SentryLevel.ERROR,
                "Failed to start Sentry with options from configuration file.",
                e
            )
            // Rethrow as a fatal exception so that the application fails on start up.
            throw RuntimeException("Failed to initialize Sentry's React Native SDK", e)
        }

        AppStateTracker.instance.register(this)
        // a_2.c is created once and reused, and that same instance is registered for activity
        // lifecycle events.
        if (a_2.c == null) {
            a_2.c = a_2()
        }
            registerActivityLifecycleCallbacks(a_2.c)

        // "stable".uppercase() gives "STABLE", so valueOf normally succeeds. The catch falls back
        // to the same value.
        DefaultNewArchitectureEntryPoint.releaseLevel = try {
            ReleaseLevel.valueOf("stable".uppercase())
        } catch (e: IllegalArgumentException) {
            ReleaseLevel.STABLE
        }
        try {
            // Native libraries must be loadable before the new architecture entry point loads. An
            // IOException here is rethrown unchecked, so startup stops.
            SoLoader.init(this, OpenSourceMergedSoMapping)
        }catch(e: IOException) {
            throw RuntimeException(e)
        }
        DefaultNewArchitectureEntryPoint.load()
        // Internal to Kotlin callers in React Native 0.81, so it is called through its file class.
        Class.forName("com.facebook.react.views.view.WindowUtilKt").getMethod("setEdgeToEdgeFeatureFlagOn").invoke(null)
        ApplicationLifecycleDispatcher.onApplicationCreate(this)
        // The loaded flag keeps the library from being loaded a second time in the process. A
        // failed load is logged, then the Error is rethrown, which crashes startup.
        if (!WhitebitNitroOnLoad.loaded) {
            try {
                Log.i("WhitebitNitroOnLoad", "Loading GaltedexNitro C++ library...")
                System.loadLibrary("GaltedexNitro")
                Log.i("WhitebitNitroOnLoad", "Successfully loaded GaltedexNitro C++ library!")

                WhitebitNitroOnLoad.loaded = true
            } catch (error: Error) {
                SentryLogcatAdapter.e("WhitebitNitroOnLoad", "Failed to load GaltedexNitro C++ library! Is it properly installed and linked? " +
                        "Is the name correct? (see `CMakeLists.txt`, at `add_library(...)`)", error)
                throw error
            }
        }

    // Taken after all setup, so the span covers all of onCreate. Its description becomes e.g.
    // "com.galtedex.whitebitu.MainApplication.onCreate".
    val onCreateEndTime = SystemClock.uptimeMillis()
    val appStartTimeMeasurement = AppStartMetrics.getInstance().applicationOnCreateTimeSpan
    // The span is stopped only if nothing stopped it earlier, so an existing end time is not
    // overwritten.
    if (appStartTimeMeasurement.hasNotStopped()) {
      appStartTimeMeasurement.description =
        MainApplication::class.java.name + ".onCreate"
      appStartTimeMeasurement.setStoppedAt(onCreateEndTime)
    }
}
    companion object {
        @JvmField
        val defaultFlags = 0

        /** The app's own packages, which TaskDispatcher case 3 adds to the host's package list. */
        @JvmStatic
        fun ownPackages(): List<ReactPackage> = listOf(AppPackage(), UpdatePackage(), LibsodiumPackage())
    }
}
