/*
 * Keeps subscriptions as tokens in a list guarded by the instance lock. publish copies the list
 * under the lock and calls handlers outside it, in subscription order. A handler may therefore
 * subscribe or unsubscribe without disturbing the running publish, and a token removed during a
 * publish still gets that message.
 */
package com.ixvevio.core.utility.messaging;

import com.ixvevio.core.common.Action1;

import java.util.ArrayList;
import java.util.List;

/** Handlers get each published message whose type is (or extends) the type they subscribed to. */
public final class EventAggregator implements IEventAggregator {
    private final List<MessageSubscriptionToken> tokens = new ArrayList<>();

    @Override
    public synchronized <T> MessageSubscriptionToken subscribe(Class<T> messageType, Action1 handler) {
        final MessageSubscriptionToken token = new MessageSubscriptionToken(messageType, handler);
        // Duplicates are allowed: subscribing one handler twice yields two tokens and two calls
        // per message.
        tokens.add(token);
        return token;
    }

    @Override
    public synchronized void unsubscribe(MessageSubscriptionToken token) {
        // Removes by token identity. An unknown or already removed token is ignored.
        tokens.remove(token);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void publish(Object message) {
        final List<MessageSubscriptionToken> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(tokens);
        }
        for (MessageSubscriptionToken token : snapshot) {
            // isInstance matches subclasses and never matches null, so a null message reaches no
            // handler.
            if (token.messageType.isInstance(message)) {
                token.handler.execute(message);
            }
        }
    }
}
