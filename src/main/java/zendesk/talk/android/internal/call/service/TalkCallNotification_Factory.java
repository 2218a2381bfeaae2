/*
 * Supplies TalkCallNotification objects for dependency injection from an Android Context and a
 * StopwatchTimeFormatter. Each get() resolves both providers and builds a new notification object
 * through newInstance.
 */
package zendesk.talk.android.internal.call.service;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import zendesk.talk.android.internal.call.StopwatchTimeFormatter;

public final class TalkCallNotification_Factory implements Factory {
    private final Provider contextProvider;
    private final Provider stopwatchTimeFormatterProvider;

    /**
     * Order matters: the Context provider comes first and the StopwatchTimeFormatter provider
     * second. get() casts each one to match, so swapping them throws a ClassCastException.
     */
    public TalkCallNotification_Factory(Provider provider, Provider provider2) {
        this.contextProvider = provider;
        this.stopwatchTimeFormatterProvider = provider2;
    }

    public static TalkCallNotification_Factory create(Provider provider, Provider provider2) {
        return new TalkCallNotification_Factory(provider, provider2);
    }

    public static TalkCallNotification newInstance(Context context, StopwatchTimeFormatter stopwatchTimeFormatter) {
        return new TalkCallNotification(context, stopwatchTimeFormatter);
    }

    @Override // dagger.internal.Factory
    public TalkCallNotification get() {
        return newInstance((Context) this.contextProvider.get(), (StopwatchTimeFormatter) this.stopwatchTimeFormatterProvider.get());
    }
}
