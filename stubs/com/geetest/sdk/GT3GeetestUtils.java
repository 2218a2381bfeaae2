// Stands in for the Geetest captcha SDK's GT3GeetestUtils, which no registry here serves. The captcha
// service can't be had, so a round never passes: once the app hands over the registration answer
// (a()), the listener is told that the captcha failed.
package com.geetest.sdk;

import android.content.Context;

public class GT3GeetestUtils {
    private final Context context;
    private GT3ConfigBean config;

    public GT3GeetestUtils(Context context) {
        this.context = context;
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    /** Starts the round with the registration answer in the config: it is refused. */
    public void a() {
        if (config != null && config.listener != null) {
            String why = config.api1Json == null ? "no captcha registration" : "captcha service unavailable";
            config.listener.onFailed(new GT3ErrorBean("-1", why));
            config.listener.f(0);
        }
    }

    /** Shows the success dialog of a passed round; no round passes, so there is nothing to show. */
    public void c() {
    }
}
