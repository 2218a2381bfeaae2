/*
 * Declares the React Native contract for a native module named RNWalletConnectPay, with each
 * method implemented by a subclass. getPaymentOptions, getRequiredPaymentActions and
 * confirmPayment each take one String and answer through a Promise. initialize takes a String and
 * returns nothing to JavaScript.
 */
package com.walletconnect.reactnativemodule;

import com.facebook.proguard.annotations.DoNotStrip;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeRNWalletConnectPaySpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "RNWalletConnectPay";

  public NativeRNWalletConnectPaySpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    // Returns the fixed NAME constant, which is the key JavaScript uses to reach this module.
    return NAME;
  }

  @DoNotStrip
  @ReactMethod
  public abstract void getPaymentOptions(String uri, Promise promise);

  @DoNotStrip
  @ReactMethod
  public abstract void getRequiredPaymentActions(String param, Promise promise);

  @DoNotStrip
  @ReactMethod
  public abstract void confirmPayment(String param, Promise promise);

  /**
   * Takes no Promise, so JavaScript cannot await completion of this call or observe a failure
   * through a return value.
   */
  @DoNotStrip
  @ReactMethod
  public abstract void initialize(String param);
}
