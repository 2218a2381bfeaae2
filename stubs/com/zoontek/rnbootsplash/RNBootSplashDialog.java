// Stands in for RNBootSplashDialog of react-native-bootsplash (an npm package, not on Maven): the
// dialog that shows the splash screen over the activity, dismissed safely once the JavaScript side
// hides it.
package com.zoontek.rnbootsplash;

import android.app.Dialog;

public class RNBootSplashDialog {
    private final Dialog dialog;

    public RNBootSplashDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Dismisses the dialog if it still shows, then runs the callback. */
    public void safeDismiss(b_2 callback) {
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException detached) {
                // the window is already gone with its activity
            }
        }
        callback.invoke();
    }
}
