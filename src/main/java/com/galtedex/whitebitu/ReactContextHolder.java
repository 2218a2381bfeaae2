/*
 * Both calls ask PackageFactory afresh each time rather than keeping the context, so they follow
 * whatever context it holds at the moment of the call.
 */
package com.galtedex.whitebitu;

import android.app.Activity;

import app.ui.PackageFactory;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * Java access to the React context that the app's packages received (see PackageFactory).
 */
public final class ReactContextHolder {
    /**
     * Static access only; never instantiated.
     */
    private ReactContextHolder() {}

    public static ReactApplicationContext getReactContext() {
        return PackageFactory.getReactContext();
    }

    /** The activity on screen, or null when there is no React context or no activity. */
    public static Activity getCurrentActivity() {
        ReactApplicationContext context = getReactContext();
        return context == null ? null : context.getCurrentActivity();
    }
}
