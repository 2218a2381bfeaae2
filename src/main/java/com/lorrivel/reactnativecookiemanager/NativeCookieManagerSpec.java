/*
 * Abstract React Native module base registered as CookieManager. It declares nine asynchronous
 * cookie operations, each reporting through a trailing promise, and subclasses implement them all.
 */
package com.lorrivel.reactnativecookiemanager;

import com.facebook.proguard.annotations.DoNotStrip;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeCookieManagerSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "CookieManager";

  public NativeCookieManagerSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Takes the raw Set-Cookie header text for the url rather than a structured cookie.
   */
  @DoNotStrip
  @ReactMethod
  public abstract void setFromResponse(String url, String setCookieHeader, Promise promise);

  @DoNotStrip
  @ReactMethod
  public abstract void getFromResponse(String url, Promise promise);

  /**
   * useWebKit is a boxed Boolean and may be null, so implementations must check it before
   * unboxing.
   */
  @DoNotStrip
  @ReactMethod
  public abstract void clearAll(Boolean useWebKit, Promise promise);

  @DoNotStrip
  @ReactMethod
  public abstract void flush(Promise promise);

  @DoNotStrip
  @ReactMethod
  public abstract void clearByName(String url, String name, Boolean useWebKit, Promise promise);

  @DoNotStrip
  @ReactMethod
  public abstract void removeSessionCookies(Promise promise);

  /**
   * The cookie arrives as a map from JavaScript, unlike the header string that setFromResponse
   * takes.
   */
  @DoNotStrip
  @ReactMethod
  public abstract void setCookie(String url, ReadableMap cookie, Boolean useWebKit, Promise promise);

  @DoNotStrip
  @ReactMethod
  public abstract void getCookies(String url, Boolean useWebKit, Promise promise);

  @DoNotStrip
  @ReactMethod
  public abstract void getAll(Boolean useWebKit, Promise promise);
}
