/*
 * The package-private fields and constructor let only the aggregator create tokens and read their
 * type and handler. Tokens are told apart by identity alone.
 */
package com.ixvevio.core.utility.messaging;

import com.ixvevio.core.common.Action1;

/** A subscription of a handler to one message type, returned so that it can be ended. */
public final class MessageSubscriptionToken {
    final Class<?> messageType;
    final Action1 handler;

    MessageSubscriptionToken(Class<?> messageType, Action1 handler) {
        this.messageType = messageType;
        this.handler = handler;
    }
}
