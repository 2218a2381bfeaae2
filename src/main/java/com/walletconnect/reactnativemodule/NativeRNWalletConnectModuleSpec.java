/*
 * Declares the React Native contract for a native module registered as RNWalletConnectModule,
 * which a concrete subclass completes. Constants reach JavaScript through getConstants, which only
 * delegates to the abstract getTypedExportedConstants. isAppInstalled reports its result
 * asynchronously through the supplied Promise.
 */
package com.walletconnect.reactnativemodule;

import com.facebook.proguard.annotations.DoNotStrip;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import java.util.Map;

public abstract class NativeRNWalletConnectModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "RNWalletConnectModule";

  public NativeRNWalletConnectModuleSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  public abstract Map<String,Object> getTypedExportedConstants();

  /**
   * Declared final, so subclasses supply constants only through getTypedExportedConstants.
   * DoNotStrip keeps ProGuard from removing the method.
   */
  @DoNotStrip
  @Override
  public final Map<String,Object> getConstants() {
    return getTypedExportedConstants();
  }

  @Override
  public String getName() {
    // JavaScript looks the module up by this name, so changing NAME breaks that lookup.
    return NAME;
  }

  @DoNotStrip
  @ReactMethod
  public abstract void isAppInstalled(String uri, Promise promise);
}
