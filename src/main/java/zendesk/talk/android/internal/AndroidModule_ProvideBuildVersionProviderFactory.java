/*
 * Supplies a BuildVersionProvider from AndroidModule with no other input. get() and the static
 * provideBuildVersionProvider share one path, and the value passes through l5_2.b before it is
 * returned.
 */
package zendesk.talk.android.internal;

import inject.GooglePayProvisioningTokenInfoFactory;

import Wb.l5_2;

import zendesk.talk.android.internal.utils.BuildVersionProvider;

public final class AndroidModule_ProvideBuildVersionProviderFactory implements GooglePayProvisioningTokenInfoFactory {
    private final AndroidModule module;

    /**
     * Only the module is held, because its provider method takes no arguments.
     */
    public AndroidModule_ProvideBuildVersionProviderFactory(AndroidModule androidModule) {
        this.module = androidModule;
    }

    public static AndroidModule_ProvideBuildVersionProviderFactory create(AndroidModule androidModule) {
        return new AndroidModule_ProvideBuildVersionProviderFactory(androidModule);
    }

    public static BuildVersionProvider provideBuildVersionProvider(AndroidModule androidModule) {
        BuildVersionProvider buildVersionProvider = androidModule.provideBuildVersionProvider();
        l5_2.b(buildVersionProvider);
        return buildVersionProvider;
    }

    @Override
    public BuildVersionProvider get() {
        // Each call asks the module again.
        return provideBuildVersionProvider(this.module);
    }
}
