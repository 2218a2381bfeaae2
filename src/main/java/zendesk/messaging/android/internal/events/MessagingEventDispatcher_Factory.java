/*
 * Builds a MessagingEventDispatcher for Dagger from two providers. get() takes one event callback
 * and one ConversationKit from them and passes both to newInstance, which calls the constructor.
 * Each get() call makes a new dispatcher and reads both providers again.
 */
package zendesk.messaging.android.internal.events;

import dagger.internal.Factory;
import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import zendesk.android.events.ZendeskEvent;
import zendesk.conversationkit.android.ConversationKit;

public final class MessagingEventDispatcher_Factory implements Factory<MessagingEventDispatcher> {
    private final Provider<ConversationKit> conversationKitProvider;
    private final Provider<Function1<? super ZendeskEvent, Unit>> dispatchEventProvider;

    /**
     * The constructor is private, so callers must go through create. The callback provider comes
     * first, the same order newInstance uses.
     */
    private MessagingEventDispatcher_Factory(Provider<Function1<? super ZendeskEvent, Unit>> dispatchEventProvider, Provider<ConversationKit> conversationKitProvider) {
        this.dispatchEventProvider = dispatchEventProvider;
        this.conversationKitProvider = conversationKitProvider;
    }

    public static MessagingEventDispatcher_Factory create(Provider<Function1<? super ZendeskEvent, Unit>> dispatchEventProvider, Provider<ConversationKit> conversationKitProvider) {
        return new MessagingEventDispatcher_Factory(dispatchEventProvider, conversationKitProvider);
    }

    public static MessagingEventDispatcher newInstance(Function1<? super ZendeskEvent, Unit> dispatchEvent, ConversationKit conversationKit) {
        return new MessagingEventDispatcher(dispatchEvent, conversationKit);
    }

    @Override
    public MessagingEventDispatcher get() {
        // The raw Function1 cast drops the wildcard type that the provider declares. The callback
        // is fetched before the ConversationKit, in argument order.
        return newInstance((Function1) this.dispatchEventProvider.get(), (ConversationKit) this.conversationKitProvider.get());
    }
}
