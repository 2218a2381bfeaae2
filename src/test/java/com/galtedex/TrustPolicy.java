package com.galtedex;

import com.galtedex.android.R;

/** Gives the test application what the manifest's android:networkSecurityConfig gives the app. */
public final class TrustPolicy {
    private TrustPolicy() {
    }

    public static void install() {
        App app = App.getInstance();
        app.getApplicationInfo().networkSecurityConfigRes = R.xml.native_data_network_security;
        App.attach(app);
    }
}
