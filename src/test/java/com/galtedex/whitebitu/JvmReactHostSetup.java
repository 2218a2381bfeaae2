/*
 * A Robolectric lifecycle plugin whose hook runs before each test's application is created. It
 * switches SoLoader to test mode, gives NativeLoader a system delegate if it has none, and sets up
 * React Native's test feature flags. It then clears the pending-dispatch flags of Compose's main
 * dispatcher, but only if that dispatcher already exists.
 */
package com.galtedex.whitebitu;

import androidx.compose.ui.platform.AndroidUiDispatcher;
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests;
import com.facebook.soloader.SoLoader;
import com.facebook.soloader.nativeloader.NativeLoader;
import com.facebook.soloader.nativeloader.SystemDelegate;
import java.lang.reflect.Field;
import kotlin.Lazy;
import kotlin.coroutines.ContinuationInterceptor;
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
    // initIfUninitialized leaves an existing delegate in place, so repeating this for every test
    // keeps the first delegate.
    NativeLoader.initIfUninitialized(new SystemDelegate());
    ReactNativeFeatureFlagsForTests.INSTANCE.setUp();
    reviveComposeDispatcher();
  }

  /**
   * Robolectric drops the main looper's messages between tests: a test that ends with a Compose
   * dispatch still posted leaves the main-thread dispatcher waiting for it, and no later
   * recomposition would run in the next tests.
   */
  private static void reviveComposeDispatcher() {
    try {
      // Kotlin keeps the lazily created Main property in a static field named Main$delegate.
      // Reading it directly lets the next check run without creating the dispatcher.
      Field main = AndroidUiDispatcher.class.getDeclaredField("Main$delegate");
      main.setAccessible(true);
      // If Main was never created there are no flags to reset, and calling getMain would create
      // it.
      if (!((Lazy<?>) main.get(null)).isInitialized()) return;
      Object dispatcher = AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
      // Each flag marks a run already posted to the looper. Once those messages are dropped,
      // setting both flags to false lets the next dispatch post a new run.
      for (String flag : new String[] {"scheduledTrampolineDispatch", "scheduledFrameDispatch"}) {
        Field scheduled = AndroidUiDispatcher.class.getDeclaredField(flag);
        scheduled.setAccessible(true);
        scheduled.setBoolean(dispatcher, false);
      }
    } catch (ReflectiveOperationException e) {
      // A missing field fails the setup with an exception instead of leaving the dispatcher
      // unreset.
      throw new IllegalStateException(e);
    }
  }
}
