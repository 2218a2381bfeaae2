/*
 * Supplies an AudioFocusManager by asking AndroidModule to build one from an
 * AudioFocusManagerFactory. get() fetches the factory from its provider, casts it and calls the
 * static provideAudioFocusManager. That method gets the manager from the module, passes it to
 * l5_2.b and returns it. The constructor is public here, so this class can be built with or
 * without create.
 */
package zendesk.talk.android.internal;

import inject.GooglePayProvisioningTokenInfoFactory;
import inject.HybridAppCacheModuleCompanion;

import Wb.l5_2;

import zendesk.talk.android.internal.call.audio.AudioFocusManager;
import zendesk.talk.android.internal.call.audio.AudioFocusManagerFactory;

public final class AndroidModule_ProvideAudioFocusManagerFactory implements GooglePayProvisioningTokenInfoFactory {
    private final HybridAppCacheModuleCompanion audioFocusManagerFactoryProvider;
    private final AndroidModule module;

    public AndroidModule_ProvideAudioFocusManagerFactory(AndroidModule androidModule, HybridAppCacheModuleCompanion hybridAppCacheModuleCompanion) {
        this.module = androidModule;
        this.audioFocusManagerFactoryProvider = hybridAppCacheModuleCompanion;
    }

    public static AndroidModule_ProvideAudioFocusManagerFactory create(AndroidModule androidModule, HybridAppCacheModuleCompanion hybridAppCacheModuleCompanion) {
        return new AndroidModule_ProvideAudioFocusManagerFactory(androidModule, hybridAppCacheModuleCompanion);
    }

    public static AudioFocusManager provideAudioFocusManager(AndroidModule androidModule, AudioFocusManagerFactory audioFocusManagerFactory) {
        AudioFocusManager audioFocusManager = androidModule.provideAudioFocusManager(audioFocusManagerFactory);
        l5_2.b(audioFocusManager);
        return audioFocusManager;
    }

    @Override
    public AudioFocusManager get() {
        // Each call reads the provider and asks the module again; nothing is kept in this class
        // between calls.
        return provideAudioFocusManager(this.module, (AudioFocusManagerFactory) this.audioFocusManagerFactoryProvider.get());
    }
}
