/*
 * Factory that creates a new FlowBroadcastReceiver on each get, using the Context supplied by the
 * injected provider.
 */
package zendesk.talk.android.internal.utils;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class FlowBroadcastReceiver_Factory implements Factory {
    private final Provider contextProvider;

    public FlowBroadcastReceiver_Factory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static FlowBroadcastReceiver_Factory create(Provider contextProvider) {
        return new FlowBroadcastReceiver_Factory(contextProvider);
    }

    public static FlowBroadcastReceiver newInstance(Context context) {
        return new FlowBroadcastReceiver(context);
    }

    @Override
    public FlowBroadcastReceiver get() {
        // The provider is queried at each get rather than in the constructor, so each receiver
        // gets whatever the provider returns at that moment. A value that is not a Context fails
        // the cast.
        return newInstance((Context) this.contextProvider.get());
    }
}
