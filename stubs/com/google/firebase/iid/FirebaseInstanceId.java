// Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid): the device's push token.
// With no Firebase project (see FirebaseApp) there is no token service: the token's task fails as
// the real one does on a device without the service.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.IOException;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /**
     * app is ignored, so one instance serves every app, where Firebase keeps one per FirebaseApp.
     */
    public static FirebaseInstanceId getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    /** The push token; fails with SERVICE_NOT_AVAILABLE. */
    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
