/*
 * Constructs the object returned by newInstance from a LineStatusProvider, a PermissionHelper and
 * a CallCreator, each held in its own HybridAppCacheModuleCompanion field. get() reads the three
 * providers in that order, casts each value and passes them to newInstance. Each call therefore
 * yields a new object, and no dependency is reused between calls.
 */
package zendesk.talk.android.internal;

import inject.GooglePayProvisioningTokenInfoFactory;
import inject.HybridAppCacheModuleCompanion;

import zendesk.talk.android.internal.call.creator.CallCreator;
import zendesk.talk.android.internal.call.setup.permissions.PermissionHelper;
import zendesk.talk.android.internal.status.LineStatusProvider;

public final class ZendeskTalk_Factory implements GooglePayProvisioningTokenInfoFactory {
    private final HybridAppCacheModuleCompanion callCreatorProvider;
    private final HybridAppCacheModuleCompanion lineStatusProvider;
    /**
     * This field is named permissionsHelperProvider, but it yields a PermissionHelper; the cast in
     * get() is what fixes the type.
     */
    private final HybridAppCacheModuleCompanion permissionsHelperProvider;

    public ZendeskTalk_Factory(HybridAppCacheModuleCompanion lineStatusProvider, HybridAppCacheModuleCompanion permissionsHelperProvider, HybridAppCacheModuleCompanion callCreatorProvider) {
        this.lineStatusProvider = lineStatusProvider;
        this.permissionsHelperProvider = permissionsHelperProvider;
        this.callCreatorProvider = callCreatorProvider;
    }

    public static ZendeskTalk_Factory create(HybridAppCacheModuleCompanion lineStatusProvider, HybridAppCacheModuleCompanion permissionsHelperProvider, HybridAppCacheModuleCompanion callCreatorProvider) {
        return new ZendeskTalk_Factory(lineStatusProvider, permissionsHelperProvider, callCreatorProvider);
    }

    public static ZendeskTalk newInstance(LineStatusProvider lineStatusProvider, PermissionHelper permissionHelper, CallCreator callCreator) {
        return new ZendeskTalk(lineStatusProvider, permissionHelper, callCreator);
    }

    @Override
    public ZendeskTalk get() {
        // All three fields share one declared type, so a provider bound to the wrong slot still
        // compiles and fails only here, with a ClassCastException.
        return newInstance((LineStatusProvider) this.lineStatusProvider.get(), (PermissionHelper) this.permissionsHelperProvider.get(), (CallCreator) this.callCreatorProvider.get());
    }
}
