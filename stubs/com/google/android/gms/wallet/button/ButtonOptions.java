// Stand-in for play-services-wallet's ButtonOptions (not served here) under its shrunk field
// names: a the button type, b the theme, c the corner radius in pixels, d the allowed payment
// methods as JSON, e whether the radius was set. b() gives a new builder.
package com.google.android.gms.wallet.button;

import holder.ButtonOptionsHolder;

public final class ButtonOptions {
    public int a;
    public int b;
    public int c;
    public String d;
    public boolean e;

    public static ButtonOptionsHolder b() {
        return new ButtonOptionsHolder(new ButtonOptions());
    }
}
