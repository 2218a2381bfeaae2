/*
 * Supplies the fragment container id by delegating to
 * MessagingNavigatorModule.provideFragmentContainerId. The static helper returns the plain int,
 * and get() boxes it as an Integer so it fits the object-returning provider method.
 */
package zendesk.messaging.android.internal.messagingscreen.di;

import inject.GooglePayProvisioningTokenInfoFactory;

public final class MessagingNavigatorModule_ProvideFragmentContainerIdFactory implements GooglePayProvisioningTokenInfoFactory {
    private final MessagingNavigatorModule module;

    private MessagingNavigatorModule_ProvideFragmentContainerIdFactory(MessagingNavigatorModule messagingNavigatorModule) {
        this.module = messagingNavigatorModule;
    }

    public static MessagingNavigatorModule_ProvideFragmentContainerIdFactory create(MessagingNavigatorModule messagingNavigatorModule) {
        return new MessagingNavigatorModule_ProvideFragmentContainerIdFactory(messagingNavigatorModule);
    }

    public static int provideFragmentContainerId(MessagingNavigatorModule messagingNavigatorModule) {
        return messagingNavigatorModule.provideFragmentContainerId();
    }

    @Override
    public Integer get() {
        // Each call asks the module again rather than keeping the id in this class.
        return Integer.valueOf(provideFragmentContainerId(this.module));
    }
}
