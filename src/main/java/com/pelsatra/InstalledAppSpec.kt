/*
 * Abstract React Native module base that leaves isAppInstalled to subclasses, which answer through
 * the passed Promise instead of returning a value.
 */
package com.pelsatra

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

abstract class InstalledAppSpec(context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {
    abstract fun isAppInstalled(packageName: String?, promise: Promise?)
}
