package com.galtedex.whitebitu;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests;
import com.facebook.soloader.SoLoader;
import com.facebook.soloader.nativeloader.NativeLoader;
import com.facebook.soloader.nativeloader.SystemDelegate;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Runs before Robolectric creates the manifest's Application for a test: React Native's and
 * SoLoader's own JVM setup, so MainApplication's start (SoLoader.init, the new-architecture entry
 * point) runs on this machine. SoLoader's test mode and NativeLoader's system delegate load no .so
 * file (Robolectric makes System.loadLibrary a no-op in the instrumented packages), and React
 * Native's feature flags are kept on the JVM side instead of its C++ half.
 */
public final class JvmReactHostSetup implements TestEnvironmentLifecyclePlugin {
  @Override
  public void onSetupApplicationState() {
    SoLoader.setInTestMode();
    NativeLoader.initIfUninitialized(new SystemDelegate());
    ReactNativeFeatureFlagsForTests.INSTANCE.setUp();
  }
}
