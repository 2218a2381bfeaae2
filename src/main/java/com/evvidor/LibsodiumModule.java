/*
 * Loads a native library and passes it the JavaScript runtime pointer, and reports through a
 * boolean whether both steps ran without an Exception.
 */
package com.evvidor;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class LibsodiumModule extends ReactContextBaseJavaModule {
  public static final String NAME = "Libsodium";

    public LibsodiumModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

  private native static void initialize(long jsiPtr);

  /**
   * JavaScript gets true or false directly. loadLibrary must come before initialize, because the
   * native method has no implementation until the library is loaded, and any Exception thrown by
   * either step makes the result false.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public boolean install() {
    try {
      System.loadLibrary("libsodium");
      LibsodiumModule.initialize(
        this.getReactApplicationContext().getJavaScriptContextHolder().get()
      );
      return true;
    } catch (Exception exception) {
      return false;
    }
  }
}
