/*
 * Supplies a TelephonyManager that may be null. get() reads a Context from contextProvider, and
 * the static provideTelephonyManager returns whatever AndroidModule gives for that context. This
 * path makes no l5_2.b call, which matches the @Nullable marks.
 */
package zendesk.talk.android.internal;

import inject.GooglePayProvisioningTokenInfoFactory;
import inject.HybridAppCacheModuleCompanion;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.jetbrains.annotations.Nullable;

public final class AndroidModule_ProvideTelephonyManagerFactory implements GooglePayProvisioningTokenInfoFactory {
    private final HybridAppCacheModuleCompanion contextProvider;
    private final AndroidModule module;

    public AndroidModule_ProvideTelephonyManagerFactory(AndroidModule androidModule, HybridAppCacheModuleCompanion hybridAppCacheModuleCompanion) {
        this.module = androidModule;
        this.contextProvider = hybridAppCacheModuleCompanion;
    }

    public static AndroidModule_ProvideTelephonyManagerFactory create(AndroidModule androidModule, HybridAppCacheModuleCompanion hybridAppCacheModuleCompanion) {
        return new AndroidModule_ProvideTelephonyManagerFactory(androidModule, hybridAppCacheModuleCompanion);
    }

    /**
     * A null result passes straight through to the caller of get(), so code that uses the manager
     * must check for it.
     */
    @Nullable
    public static TelephonyManager provideTelephonyManager(AndroidModule androidModule, Context context) {
        return androidModule.provideTelephonyManager(context);
    }

    @Override
    @Nullable
    public TelephonyManager get() {
        return provideTelephonyManager(this.module, (Context) this.contextProvider.get());
    }
}
