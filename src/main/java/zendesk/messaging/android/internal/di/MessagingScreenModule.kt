/*
 * Supplies the messaging screen's entry-point handler and the view model factory that uses it. A
 * feature flag chooses which handler implementation Dagger hands out. That handler, together with
 * analytics, event dispatch and saved-state inputs, is passed into
 * MessagingScreenViewModelFactory.
 */
package zendesk.messaging.android.internal.di

import android.os.Bundle
import androidx.savedstate.SavedStateRegistryOwner
import dagger.Module
import dagger.Provides
import zendesk.android.messaging.model.MessagingSettings
import zendesk.conversationkit.android.ConversationKit
import zendesk.core.android.internal.app.FeatureFlagManager
import zendesk.messaging.android.internal.DefaultMessagingEntryPointHandler
import zendesk.messaging.android.internal.LegacyMessagingEntryPointHandler
import zendesk.messaging.android.internal.MessagingEntryPointHandler
import zendesk.messaging.android.internal.analytics.AnalyticsProcessor
import zendesk.messaging.android.internal.events.MessagingEventDispatcher
import zendesk.messaging.android.internal.messagingscreen.MessagingScreenViewModelFactory

/**
 * Provides dependencies for the messaging screen.
 */
@Module
class MessagingScreenModule {
    @Provides
    fun provideMessagingEntryPointHandler(
        featureFlagManager: FeatureFlagManager,
        conversationKit: ConversationKit,
        messagingSettings: MessagingSettings
    ): MessagingEntryPointHandler {
        // The flag is read each time this provider runs, since the method has no scope annotation;
        // both branches take the same ConversationKit and MessagingSettings.
        return if (featureFlagManager.enableEndConversationFeature) {
            DefaultMessagingEntryPointHandler(
                conversationKit,
                messagingSettings
            )
        } else {
            LegacyMessagingEntryPointHandler(
                conversationKit,
                messagingSettings
            )
        }
    }

    /**
     * The owner and defaultArgs are bound as instances rather than provided by this module;
     * defaultArgs is nullable, so the factory may receive no initial arguments.
     */
    @Provides
    fun providesMessagingScreenViewModelFactory(
        messagingEntryPointHandler: MessagingEntryPointHandler,
        analyticsProcessor: AnalyticsProcessor,
        messagingEventDispatcher: MessagingEventDispatcher,
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ): MessagingScreenViewModelFactory =
        MessagingScreenViewModelFactory(
            messagingEntryPointHandler = messagingEntryPointHandler,
            analyticsProcessor = analyticsProcessor,
            messagingEventDispatcher = messagingEventDispatcher,
            owner = savedStateRegistryOwner,
            defaultArgs = defaultArgs
        )
}
