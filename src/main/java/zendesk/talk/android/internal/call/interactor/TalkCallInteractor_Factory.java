/*
 * Builds TalkCallInteractor objects for dependency injection. The six providers captured at
 * construction are not touched until get(). get() resolves each one once, casts it to the matching
 * constructor parameter type and forwards them through newInstance. Callers that already hold the
 * six objects can call newInstance directly and skip the providers.
 */
package zendesk.talk.android.internal.call.interactor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import zendesk.talk.android.Talk;
import zendesk.talk.android.internal.CoroutinesDispatchers;
import zendesk.talk.android.internal.call.CallStopwatch;
import zendesk.talk.android.internal.call.TalkCallStateDistinctChecker;
import zendesk.talk.android.internal.call.TalkCallStateProcessor;
import zendesk.talk.android.internal.call.gsm.GsmStateProvider;

public final class TalkCallInteractor_Factory implements Factory {
    private final Provider callStopwatchProvider;
    private final Provider coroutinesDispatchersProvider;
    private final Provider distinctCheckerProvider;
    private final Provider gsmStateProvider;
    private final Provider processorProvider;
    private final Provider talkProvider;

    /**
     * The expected order is Talk, state processor, distinct-state checker, call stopwatch, GSM
     * state provider, then coroutine dispatchers, which matches the parameter order of
     * newInstance.
     */
    public TalkCallInteractor_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        this.talkProvider = provider;
        this.processorProvider = provider2;
        this.distinctCheckerProvider = provider3;
        this.callStopwatchProvider = provider4;
        this.gsmStateProvider = provider5;
        this.coroutinesDispatchersProvider = provider6;
    }

    public static TalkCallInteractor_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        return new TalkCallInteractor_Factory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static TalkCallInteractor newInstance(Talk talk, TalkCallStateProcessor talkCallStateProcessor, TalkCallStateDistinctChecker talkCallStateDistinctChecker, CallStopwatch callStopwatch, GsmStateProvider gsmStateProvider, CoroutinesDispatchers coroutinesDispatchers) {
        return new TalkCallInteractor(talk, talkCallStateProcessor, talkCallStateDistinctChecker, callStopwatch, gsmStateProvider, coroutinesDispatchers);
    }

    @Override // dagger.internal.Factory
    public TalkCallInteractor get() {
        // Java evaluates arguments left to right, so the providers are resolved in constructor
        // order, and any side effects of providing them happen in that order.
        return newInstance((Talk) this.talkProvider.get(), (TalkCallStateProcessor) this.processorProvider.get(), (TalkCallStateDistinctChecker) this.distinctCheckerProvider.get(), (CallStopwatch) this.callStopwatchProvider.get(), (GsmStateProvider) this.gsmStateProvider.get(), (CoroutinesDispatchers) this.coroutinesDispatchersProvider.get());
    }
}
