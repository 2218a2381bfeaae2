/*
 * Produces GsmStateProvider objects for dependency injection. Five providers are stored at
 * construction, and every get() resolves each of them and passes the results to the
 * GsmStateProvider constructor through newInstance. The TelephonyManager parameter is marked
 * nullable, so a provider that returns null is passed straight through to the constructor.
 */
package zendesk.talk.android.internal.call.gsm;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.Nullable;

import zendesk.talk.android.internal.CoroutinesDispatchers;
import zendesk.talk.android.internal.utils.BuildVersionProvider;

public final class GsmStateProvider_Factory implements Factory {
    private final Provider buildVersionProvider;
    private final Provider contextProvider;
    private final Provider coroutinesDispatchersProvider;
    private final Provider executorProvider;
    private final Provider telephonyManagerProvider;

    /**
     * The argument order fixes the wiring: TelephonyManager, coroutine dispatchers, Context,
     * build-version provider, then ExecutorService. Callers must pass the providers in that order.
     */
    public GsmStateProvider_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.telephonyManagerProvider = provider;
        this.coroutinesDispatchersProvider = provider2;
        this.contextProvider = provider3;
        this.buildVersionProvider = provider4;
        this.executorProvider = provider5;
    }

    public static GsmStateProvider_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new GsmStateProvider_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static GsmStateProvider newInstance(@Nullable TelephonyManager telephonyManager, CoroutinesDispatchers coroutinesDispatchers, Context context, BuildVersionProvider buildVersionProvider, ExecutorService executorService) {
        return new GsmStateProvider(telephonyManager, coroutinesDispatchers, context, buildVersionProvider, executorService);
    }

    @Override // dagger.internal.Factory
    public GsmStateProvider get() {
        // Casting null to TelephonyManager succeeds, which lets a null TelephonyManager reach the
        // constructor.
        return newInstance((TelephonyManager) this.telephonyManagerProvider.get(), (CoroutinesDispatchers) this.coroutinesDispatchersProvider.get(), (Context) this.contextProvider.get(), (BuildVersionProvider) this.buildVersionProvider.get(), (ExecutorService) this.executorProvider.get());
    }
}
