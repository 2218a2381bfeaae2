/*
 * Gets a FragmentManager from MessagingNavigatorModule for a given AppCompatActivity. get() reads
 * the activity from activityProvider, casts it and passes it, with the stored module, to the
 * static provideFragmentManager. That method asks the module for the manager, passes it to l5_2.b
 * and then returns it. The same path runs whether callers use an instance or the static helper.
 */
package zendesk.messaging.android.internal.messagingscreen.di;

import inject.GooglePayProvisioningTokenInfoFactory;
import inject.HybridAppCacheModuleCompanion;

import Wb.l5_2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public final class MessagingNavigatorModule_ProvideFragmentManagerFactory implements GooglePayProvisioningTokenInfoFactory {
    private final HybridAppCacheModuleCompanion activityProvider;
    private final MessagingNavigatorModule module;

    private MessagingNavigatorModule_ProvideFragmentManagerFactory(MessagingNavigatorModule messagingNavigatorModule, HybridAppCacheModuleCompanion hybridAppCacheModuleCompanion) {
        this.module = messagingNavigatorModule;
        this.activityProvider = hybridAppCacheModuleCompanion;
    }

    public static MessagingNavigatorModule_ProvideFragmentManagerFactory create(MessagingNavigatorModule messagingNavigatorModule, HybridAppCacheModuleCompanion hybridAppCacheModuleCompanion) {
        return new MessagingNavigatorModule_ProvideFragmentManagerFactory(messagingNavigatorModule, hybridAppCacheModuleCompanion);
    }

    public static FragmentManager provideFragmentManager(MessagingNavigatorModule messagingNavigatorModule, AppCompatActivity appCompatActivity) {
        FragmentManager fragmentManager = messagingNavigatorModule.provideFragmentManager(appCompatActivity);
        // The manager goes to l5_2.b before it leaves this method. The value returned is the one
        // the module gave, not anything that l5_2.b produces.
        l5_2.b(fragmentManager);
        return fragmentManager;
    }

    @Override
    public FragmentManager get() {
        return provideFragmentManager(this.module, (AppCompatActivity) this.activityProvider.get());
    }
}
