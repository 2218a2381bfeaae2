/*
 * Wraps one of two deregistration actions as a Kotlin no-argument function; the id picks which one
 * invoke() runs against the stored GsmStateProvider and listener object.
 */
package zendesk.talk.android.internal.call.gsm;

import kotlin.jvm.functions.Function0;

public final class GsmCallStateInvoker implements Function0 {
    public final int id;
    public final GsmStateProvider provider;
    public final Object listener;

    public GsmCallStateInvoker(GsmStateProvider gsmStateProvider, Object obj, int i) {
        this.id = i;
        this.provider = gsmStateProvider;
        this.listener = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object callbackResult;
        Object listenerResult;
        // With id 0 the listener is cast to the listener$1 type and passed to unregisterListener.
        // Any other id, such as 1 or -5, casts it to listener$2 and calls unregisterCallback, so
        // an id that does not match the listener's type throws a ClassCastException.
        switch (this.id) {
            case 0:
                listenerResult = GsmStateProvider$hasOngoingGsmCall$1.unregisterListener(this.provider, (GsmStateProvider$hasOngoingGsmCall$1$listener$1) this.listener);
                return listenerResult;
            default:
                callbackResult = GsmStateProvider$hasOngoingGsmCall$1.unregisterCallback(this.provider, (GsmStateProvider$hasOngoingGsmCall$1$listener$2) this.listener);
                return callbackResult;
        }
    }
}
