/*
 * Abstract React Native module base registered as MakePaymentModule. It declares two asynchronous
 * methods that each take a request map from JavaScript and report back only through a promise, and
 * subclasses implement both.
 */
package com.elmevio;

import com.facebook.proguard.annotations.DoNotStrip;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeMakePaymentModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "MakePaymentModule";

  public NativeMakePaymentModuleSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * JavaScript finds this module by the name returned here, so changing NAME breaks lookups.
   */
  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Implementations must resolve or reject the promise, or the JavaScript call stays pending.
   */
  @DoNotStrip
  @ReactMethod
  public abstract void isReadyToPay(ReadableMap request, Promise promise);

  @DoNotStrip
  @ReactMethod
  public abstract void loadPaymentData(ReadableMap request, Promise promise);
}
