/*
 * Creates a MessagingNavigator from a FragmentManager and an int container id. On every get() call
 * each value is read from its own HybridAppCacheModuleCompanion field and passed through
 * newInstance to the constructor.
 */
package zendesk.messaging.android.internal.messagingscreen;

import inject.GooglePayProvisioningTokenInfoFactory;
import inject.HybridAppCacheModuleCompanion;

import androidx.fragment.app.FragmentManager;

public final class MessagingNavigator_Factory implements GooglePayProvisioningTokenInfoFactory {
    private final HybridAppCacheModuleCompanion fragmentContainerProvider;
    private final HybridAppCacheModuleCompanion supportFragmentManagerProvider;

    /**
     * The fragment manager source comes first and the container id second, the same order that
     * create and newInstance use.
     */
    private MessagingNavigator_Factory(HybridAppCacheModuleCompanion supportFragmentManagerProvider, HybridAppCacheModuleCompanion fragmentContainerProvider) {
        this.supportFragmentManagerProvider = supportFragmentManagerProvider;
        this.fragmentContainerProvider = fragmentContainerProvider;
    }

    public static MessagingNavigator_Factory create(HybridAppCacheModuleCompanion supportFragmentManagerProvider, HybridAppCacheModuleCompanion fragmentContainerProvider) {
        return new MessagingNavigator_Factory(supportFragmentManagerProvider, fragmentContainerProvider);
    }

    public static MessagingNavigator newInstance(FragmentManager fragmentManager, int fragmentContainerId) {
        return new MessagingNavigator(fragmentManager, fragmentContainerId);
    }

    @Override
    public MessagingNavigator get() {
        // The id arrives boxed as an Integer and is unboxed with intValue(). A null value from the
        // provider would throw a NullPointerException here.
        return newInstance((FragmentManager) this.supportFragmentManagerProvider.get(), ((Integer) this.fragmentContainerProvider.get()).intValue());
    }
}
