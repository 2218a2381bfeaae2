// Stands in for com.zoontek.rnbootsplash.d_2, the renamed RNBootSplash of react-native-bootsplash
// (an npm package, not on Maven): c(activity) is its init, which keeps the launch theme's splash
// over the activity until the JavaScript side hides it. Without that JavaScript side there is no
// splash to keep, so the activity is left as its theme draws it. d and e are its hide state and
// its splash dialog.
package com.zoontek.rnbootsplash;

import android.app.Activity;

public final class d_2 {
    /** The last hide request's state, cleared before the splash is dismissed. */
    public static Object d;

    /** The dialog that shows the splash screen, or null when none shows. */
    public static RNBootSplashDialog e;

    private d_2() {}

    public static void c(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity");
        }
    }
}
