/*
 * Supplies a BluetoothManager that may be null. get() reads a Context from contextProvider, and
 * the static provideBluetoothManager returns AndroidModule's result for that context unchanged.
 * Unlike the audio and power factories in this package, this path makes no l5_2.b call, which fits
 * the @Nullable marks on both methods.
 */
package zendesk.talk.android.internal;

import inject.GooglePayProvisioningTokenInfoFactory;
import inject.HybridAppCacheModuleCompanion;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import org.jetbrains.annotations.Nullable;

public final class AndroidModule_ProvideBluetoothManagerFactory implements GooglePayProvisioningTokenInfoFactory {
    private final HybridAppCacheModuleCompanion contextProvider;
    private final AndroidModule module;

    public AndroidModule_ProvideBluetoothManagerFactory(AndroidModule androidModule, HybridAppCacheModuleCompanion hybridAppCacheModuleCompanion) {
        this.module = androidModule;
        this.contextProvider = hybridAppCacheModuleCompanion;
    }

    public static AndroidModule_ProvideBluetoothManagerFactory create(AndroidModule androidModule, HybridAppCacheModuleCompanion hybridAppCacheModuleCompanion) {
        return new AndroidModule_ProvideBluetoothManagerFactory(androidModule, hybridAppCacheModuleCompanion);
    }

    @Nullable
    public static BluetoothManager provideBluetoothManager(AndroidModule androidModule, Context context) {
        return androidModule.provideBluetoothManager(context);
    }

    @Override
    @Nullable
    public BluetoothManager get() {
        // Callers of get() must handle a null result, as the annotation states.
        return provideBluetoothManager(this.module, (Context) this.contextProvider.get());
    }
}
