/*
 * A Robolectric shadow that replaces Arguments.createMap and createArray, so calls to them in a
 * test using this shadow return React Native's pure-Java map and array. Methods without
 * @Implementation keep their real bodies.
 */
package com.galtedex.whitebitu;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Arguments without React Native's native library: maps and arrays are RN's Java-only ones. */
@Implements(Arguments.class)
public class ShadowArguments {
    @Implementation
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    @Implementation
    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }
}
