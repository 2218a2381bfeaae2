/*
 * Supplies the Application named in ConfigureScreenJobTest's Config, so React Native's test setup
 * runs once in onCreate before any activity is created.
 */
package com.galtedex.ui.widget

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaScriptExecutor
import com.facebook.react.bridge.JavaScriptExecutorFactory
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.soloader.SoLoader

/**
 * The application under which a ReactActivity can open on the JVM: React Native's feature flags
 * come from its JVM test accessor, SoLoader is in its test mode, and the (bridge) host has no JavaScript engine, so the screen's
 * JavaScript never runs; tests answer for it through the native modules it would call.
 */
class ReactTestApplication : Application(), ReactApplication {
    /**
     * Developer support is off and no packages are registered, so the host adds no native modules
     * of its own.
     */
    override val reactNativeHost: ReactNativeHost = object : ReactNativeHost(this) {
        override fun getUseDeveloperSupport() = false
        override fun getPackages(): List<ReactPackage> = emptyList()
        override fun getJavaScriptExecutorFactory() = object : JavaScriptExecutorFactory {
            // Any attempt to create an executor fails with UnsupportedOperationException; the
            // profiler hooks do nothing.
            override fun create(): JavaScriptExecutor = throw UnsupportedOperationException("no JavaScript engine on the JVM")
            override fun startSamplingProfiler() = Unit
            override fun stopSamplingProfiler(filename: String) = Unit
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Both calls run after super.onCreate and before any activity of a test is created.
        ReactNativeFeatureFlagsForTests.setUp()
        SoLoader.setInTestMode()
    }
}
