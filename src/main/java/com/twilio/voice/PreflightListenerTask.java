/*
 * Packages a PreflightListenerProxy and a JSONObject into a Runnable so the proxy receives the
 * JSON when run executes. Type 0 calls PreflightListenerProxy.f, and every other value calls
 * PreflightListenerProxy.d, each with the same two stored references.
 */
package com.twilio.voice;

import org.json.JSONObject;

public final class PreflightListenerTask implements Runnable {
    public final PreflightListenerProxy proxy;
    public final JSONObject json;
    // selects which proxy callback receives the JSON
    public final int type;

    public PreflightListenerTask(PreflightListenerProxy proxy, JSONObject json, final int type) {
        this.type = type;
        this.proxy = proxy;
        this.json = json;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                PreflightListenerProxy.f(this.proxy, this.json);
                break;
            default:
                PreflightListenerProxy.d(this.proxy, this.json);
                break;
        }
    }
}
