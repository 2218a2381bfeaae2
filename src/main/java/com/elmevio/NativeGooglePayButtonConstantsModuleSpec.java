/*
 * Abstract React Native module base that registers under a fixed name and declares one synchronous
 * method returning a map of constants, which subclasses build.
 */
package com.elmevio;

import com.facebook.proguard.annotations.DoNotStrip;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeGooglePayButtonConstantsModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "GooglePayButtonConstantsModule";

  public NativeGooglePayButtonConstantsModuleSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Because this is blocking and synchronous, JavaScript gets the map as a direct return value
   * instead of a promise, and the calling thread waits while it is built.
   */
  @DoNotStrip
  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract WritableMap loadConstants();
}
