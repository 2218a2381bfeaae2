// Stand-in for com.google.firebase.FirebaseApp of firebase-common: the app's Firebase project. The
// project's Firebase set-up (google-services.json: its project, app id and key) is no part of this
// project, so the default app is one with no project, and its services answer as unavailable. Its
// context is the running application, where firebase-messaging reads its delivery settings.
package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    /** The default app. */
    public static FirebaseApp getInstance() {
        // Always gives an app, while Firebase's getInstance throws IllegalStateException when no
        // default app was initialized.
        return DEFAULT;
    }

    public Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
