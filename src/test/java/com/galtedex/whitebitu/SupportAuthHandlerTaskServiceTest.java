/*
 * Creates SupportAuthHandlerTaskService under Robolectric and asks it for the headless task
 * configuration it builds from an intent. The checks cover the task key, the type of the data map,
 * the timeout, foreground permission and the retry policy. The intent's only extra is unrelated,
 * and the data map's contents are not checked.
 */
package com.galtedex.whitebitu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.jstasks.HeadlessJsTaskConfig;
import com.facebook.soloader.SoLoader;
import com.facebook.soloader.nativeloader.NativeLoader;
import com.facebook.soloader.nativeloader.SystemDelegate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The headless task that the service starts for the support chat's authentication. */
@RunWith(RobolectricTestRunner.class)
// React Native's classes are instrumented so that their native methods and library loads are
// no-ops on the JVM, as on the app's start.
@Config(instrumentedPackages = {"com.facebook.react", "com.facebook.soloader", "com.facebook.jni"})
public class SupportAuthHandlerTaskServiceTest {

  @Test
  public void startsTheSupportAuthHandlerTaskWithAnEmptyMapAndNoRetry() {
    // The app's libraries are native (.so) files for Android: SoLoader's own test mode loads
    // none, and Robolectric makes the native methods of the instrumented packages no-ops.
    SoLoader.setInTestMode();
    // These are the same first two steps JvmReactHostSetup takes, repeated here before the service
    // is built. NativeLoader keeps any delegate that is already set.
    NativeLoader.initIfUninitialized(new SystemDelegate());

    SupportAuthHandlerTaskService service =
        Robolectric.buildService(SupportAuthHandlerTaskService.class).create().get();

    // The service is created but never started with this intent; getTaskConfig is called directly.
    HeadlessJsTaskConfig config = service.getTaskConfig(new Intent().putExtra("ignored", 1));

    assertEquals("SupportAuthHandler", config.getTaskKey());
    // A new map from Arguments (its contents live on the native side).
    assertTrue(config.getData() instanceof WritableNativeMap);
    // The timeout is in milliseconds, so 11000 means eleven seconds.
    assertEquals(11000L, config.getTimeout());
    assertTrue(config.isAllowedInForeground());
    // A policy that cannot retry means a failed task is not run again.
    assertFalse(config.getRetryPolicy().canRetry());
  }
}
