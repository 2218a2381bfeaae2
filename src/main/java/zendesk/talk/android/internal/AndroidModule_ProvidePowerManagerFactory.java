/*
 * Supplies a PowerManager. get() reads a Context from contextProvider and casts it, then the
 * static providePowerManager asks AndroidModule for the manager, passes it to l5_2.b and returns
 * it. Each get() call repeats these steps, because no result is stored.
 */
package zendesk.talk.android.internal;

import inject.GooglePayProvisioningTokenInfoFactory;
import inject.HybridAppCacheModuleCompanion;

import Wb.l5_2;

import android.content.Context;
import android.os.PowerManager;

public final class AndroidModule_ProvidePowerManagerFactory implements GooglePayProvisioningTokenInfoFactory {
    private final HybridAppCacheModuleCompanion contextProvider;
    private final AndroidModule module;

    public AndroidModule_ProvidePowerManagerFactory(AndroidModule androidModule, HybridAppCacheModuleCompanion hybridAppCacheModuleCompanion) {
        this.module = androidModule;
        this.contextProvider = hybridAppCacheModuleCompanion;
    }

    public static AndroidModule_ProvidePowerManagerFactory create(AndroidModule androidModule, HybridAppCacheModuleCompanion hybridAppCacheModuleCompanion) {
        return new AndroidModule_ProvidePowerManagerFactory(androidModule, hybridAppCacheModuleCompanion);
    }

    public static PowerManager providePowerManager(AndroidModule androidModule, Context context) {
        PowerManager powerManager = androidModule.providePowerManager(context);
        l5_2.b(powerManager);
        return powerManager;
    }

    @Override
    public PowerManager get() {
        // The cast to Context is not checked at compile time. A provider of another type would
        // throw a ClassCastException here, not when the factory is created.
        return providePowerManager(this.module, (Context) this.contextProvider.get());
    }
}
