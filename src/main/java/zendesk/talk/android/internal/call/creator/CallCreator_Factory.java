/*
 * Builds CallCreator objects on demand for dependency injection. The constructor only stores the
 * five providers. Each get() then pulls one value from every provider and passes them to
 * newInstance, which calls the CallCreator constructor. Nothing is resolved until get() runs.
 */
package zendesk.talk.android.internal.call.creator;

import dagger.internal.Factory;
import dagger.internal.Provider;

import zendesk.talk.android.internal.CoroutinesDispatchers;
import zendesk.talk.android.internal.call.TalkCallListener;
import zendesk.talk.android.internal.token.AccessTokenProvider;

public final class CallCreator_Factory implements Factory {
    private final Provider accessTokenProvider;
    private final Provider callFactoryProvider;
    private final Provider coroutinesDispatchersProvider;
    private final Provider listenerProvider;
    private final Provider optionsFactoryProvider;

    /**
     * The argument order is the contract with callers: the second argument fills
     * optionsFactoryProvider and the third fills callFactoryProvider, which is not the field
     * order. Swapping them would feed the wrong types to the casts in get().
     */
    public CallCreator_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.accessTokenProvider = provider;
        this.optionsFactoryProvider = provider2;
        this.callFactoryProvider = provider3;
        this.coroutinesDispatchersProvider = provider4;
        this.listenerProvider = provider5;
    }

    public static CallCreator_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new CallCreator_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static CallCreator newInstance(AccessTokenProvider accessTokenProvider, ConnectOptionsFactory connectOptionsFactory, TwilioCallFactory twilioCallFactory, CoroutinesDispatchers coroutinesDispatchers, TalkCallListener talkCallListener) {
        return new CallCreator(accessTokenProvider, connectOptionsFactory, twilioCallFactory, coroutinesDispatchers, talkCallListener);
    }

    @Override // dagger.internal.Factory
    public CallCreator get() {
        // These casts are only checked at runtime, so a provider that yields the wrong type fails
        // here with a ClassCastException.
        return newInstance((AccessTokenProvider) this.accessTokenProvider.get(), (ConnectOptionsFactory) this.optionsFactoryProvider.get(), (TwilioCallFactory) this.callFactoryProvider.get(), (CoroutinesDispatchers) this.coroutinesDispatchersProvider.get(), (TalkCallListener) this.listenerProvider.get());
    }
}
