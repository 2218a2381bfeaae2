/*
 * Casts its single argument to ReactNativeHostHandler and returns the result of
 * ExpoReactHostDelegate.b on it; it keeps no state.
 */
package expo.modules;

import expo.modules.core.interfaces.ReactNativeHostHandler;

import kotlin.jvm.functions.Function1;

public final class c_2 implements Function1 {
   @Override
   public final Object invoke(Object object) {
      return ExpoReactHostFactory.ExpoReactHostDelegate.b((ReactNativeHostHandler)object);
   }
}
