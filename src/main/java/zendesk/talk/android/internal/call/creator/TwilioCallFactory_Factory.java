/*
 * Creates TwilioCallFactory objects for dependency injection from an Android Context provider and
 * a CallAudioManager provider. Each get() resolves both again and hands them to the constructor
 * through newInstance.
 */
package zendesk.talk.android.internal.call.creator;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import zendesk.talk.android.internal.call.audio.CallAudioManager;

public final class TwilioCallFactory_Factory implements Factory {
    private final Provider callAudioManagerProvider;
    private final Provider contextProvider;

    /**
     * The first argument is the Context provider and the second the CallAudioManager provider;
     * get() casts them in that order, so swapped arguments fail at runtime.
     */
    public TwilioCallFactory_Factory(Provider provider, Provider provider2) {
        this.contextProvider = provider;
        this.callAudioManagerProvider = provider2;
    }

    public static TwilioCallFactory_Factory create(Provider provider, Provider provider2) {
        return new TwilioCallFactory_Factory(provider, provider2);
    }

    public static TwilioCallFactory newInstance(Context context, CallAudioManager callAudioManager) {
        return new TwilioCallFactory(context, callAudioManager);
    }

    @Override // dagger.internal.Factory
    public TwilioCallFactory get() {
        return newInstance((Context) this.contextProvider.get(), (CallAudioManager) this.callAudioManagerProvider.get());
    }
}
