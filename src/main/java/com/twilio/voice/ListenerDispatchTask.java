/*
 * Packages a target object and a type code into a Runnable so that a listener callback can be run
 * later by whatever executes it. Because the target is stored as a plain Object, the cast in run
 * throws ClassCastException if its runtime type does not match the code.
 */
package com.twilio.voice;

public final class ListenerDispatchTask implements Runnable {
    public final Object target;
    // 0-2 dispatch to a PreflightListenerProxy, anything else to a RegistrarListener
    public final int type;

    public ListenerDispatchTask(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                PreflightListenerProxy.e((PreflightListenerProxy) this.target);
                break;
            case 1:
                PreflightListenerProxy.a((PreflightListenerProxy) this.target);
                break;
            case 2:
                PreflightListenerProxy.b((PreflightListenerProxy) this.target);
                break;
            default:
                HttpsRegistrar.j((RegistrarListener) this.target);
                break;
        }
    }
}
