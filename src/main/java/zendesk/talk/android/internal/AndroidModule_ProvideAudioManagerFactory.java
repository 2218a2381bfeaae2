/*
 * Supplies an AudioManager. get() reads a Context from contextProvider, and the static
 * provideAudioManager asks AndroidModule for a manager for that context, passes it to l5_2.b and
 * returns it. Nothing is cached here, so each get() call goes back to the module.
 */
package zendesk.talk.android.internal;

import inject.GooglePayProvisioningTokenInfoFactory;
import inject.HybridAppCacheModuleCompanion;

import Wb.l5_2;

import android.content.Context;
import android.media.AudioManager;

public final class AndroidModule_ProvideAudioManagerFactory implements GooglePayProvisioningTokenInfoFactory {
    private final HybridAppCacheModuleCompanion contextProvider;
    private final AndroidModule module;

    public AndroidModule_ProvideAudioManagerFactory(AndroidModule androidModule, HybridAppCacheModuleCompanion hybridAppCacheModuleCompanion) {
        this.module = androidModule;
        this.contextProvider = hybridAppCacheModuleCompanion;
    }

    public static AndroidModule_ProvideAudioManagerFactory create(AndroidModule androidModule, HybridAppCacheModuleCompanion hybridAppCacheModuleCompanion) {
        return new AndroidModule_ProvideAudioManagerFactory(androidModule, hybridAppCacheModuleCompanion);
    }

    /**
     * Because this method is static, it can be called with any module and context without a
     * factory instance.
     */
    public static AudioManager provideAudioManager(AndroidModule androidModule, Context context) {
        AudioManager audioManager = androidModule.provideAudioManager(context);
        l5_2.b(audioManager);
        return audioManager;
    }

    @Override
    public AudioManager get() {
        return provideAudioManager(this.module, (Context) this.contextProvider.get());
    }
}
