/*
 * Lets JavaScript turn FLAG_SECURE on or off for the current activity's window, which blocks
 * screenshots and hides the screen in recent-app previews. Both methods look up the current
 * activity and post the flag change to its UI thread, because window changes must happen there.
 * When no activity is attached, the methods only write a debug log.
 */
package com.galtedex.whitebitu.utils.screenCapture;

import android.app.Activity;
import android.util.Log;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ScreenshotModule extends ReactContextBaseJavaModule {
    public static final String REACT_CLASS = "ScreenshotModule";
    /**
     * Static, so it is shared by all instances and overwritten each time a module is constructed.
     */
    private static ReactApplicationContext reactContext;

    public ScreenshotModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactMethod
    public void setSecure() {
        try {
            // This can be null while the app is in the background or the activity is being
            // recreated; the call then does nothing but log.
            Activity currentActivity = getCurrentActivity();
            if (currentActivity != null) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Adding a flag that is already set changes nothing, so repeated calls
                        // have no further effect.
                        currentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                });
            } else {
                Log.d(REACT_CLASS, "currentActivity == null");
            }
        } catch (Exception e) {
            Log.d(REACT_CLASS, e.getMessage());
        }
    }

    @ReactMethod
    public void clearSecure() {
        try {
            Activity currentActivity = getCurrentActivity();
            if (currentActivity != null) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Undoes setSecure; clearing a flag that was never set has no effect.
                        currentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                });
            } else {
                Log.d(REACT_CLASS, "currentActivity == null");
            }
        } catch (Exception e) {
            Log.d(REACT_CLASS, e.getMessage());
        }
    }
}
