/*
 * Builds a BackNavigationResolver from a ConversationKit and a MessagingSettings, each read from
 * its own HybridAppCacheModuleCompanion field. get() reads both fields, casts their values to the
 * expected types and passes them to newInstance, which calls the constructor. Each get() call
 * therefore yields a new resolver.
 */
package zendesk.messaging.android.internal.messagingscreen;

import inject.GooglePayProvisioningTokenInfoFactory;
import inject.HybridAppCacheModuleCompanion;

import zendesk.android.messaging.model.MessagingSettings;
import zendesk.conversationkit.android.ConversationKit;

public final class BackNavigationResolver_Factory implements GooglePayProvisioningTokenInfoFactory {
    private final HybridAppCacheModuleCompanion conversationKitProvider;
    private final HybridAppCacheModuleCompanion messagingSettingsProvider;

    private BackNavigationResolver_Factory(HybridAppCacheModuleCompanion conversationKitProvider, HybridAppCacheModuleCompanion messagingSettingsProvider) {
        this.conversationKitProvider = conversationKitProvider;
        this.messagingSettingsProvider = messagingSettingsProvider;
    }

    public static BackNavigationResolver_Factory create(HybridAppCacheModuleCompanion conversationKitProvider, HybridAppCacheModuleCompanion messagingSettingsProvider) {
        return new BackNavigationResolver_Factory(conversationKitProvider, messagingSettingsProvider);
    }

    public static BackNavigationResolver newInstance(ConversationKit conversationKit, MessagingSettings messagingSettings) {
        return new BackNavigationResolver(conversationKit, messagingSettings);
    }

    @Override
    public BackNavigationResolver get() {
        // These casts are not checked at compile time. A provider that supplies the wrong type
        // fails here with a ClassCastException.
        return newInstance((ConversationKit) this.conversationKitProvider.get(), (MessagingSettings) this.messagingSettingsProvider.get());
    }
}
