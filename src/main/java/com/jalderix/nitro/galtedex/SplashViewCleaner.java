/*
 * Removes the pre-draw listener stored on HybridAppSplashModule from the view it watched, and
 * clears both static fields, so a repeat call does nothing.
 */
package com.jalderix.nitro.galtedex;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.Reference;

public final class SplashViewCleaner {
    public static final void detachFirstFrameListener() {
        ViewTreeObserver.OnPreDrawListener onPreDrawListener = HybridAppSplashModule.firstFrame;
        if (onPreDrawListener != null) {
            HybridAppSplashModule.firstFrame = null;
            Reference reference = HybridAppSplashModule.watched;
            // If the reference has no view left, only the fields are cleared.
            ViewGroup viewGroup = reference != null ? (ViewGroup) reference.get() : null;
            HybridAppSplashModule.watched = null;
            if (viewGroup != null) {
                ViewTreeObserver viewTreeObserver = viewGroup.getViewTreeObserver();
                // Removing a listener from a ViewTreeObserver that is no longer alive throws
                // IllegalStateException, so liveness is checked first and the removal goes through
                // the view's current observer.
                if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                    viewGroup.getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
                }
            }
        }
    }
}
