/*
 * Subscription is by message class. The returned token is the handle later passed to unsubscribe.
 */
package com.ixvevio.core.utility.messaging;

import com.ixvevio.core.common.Action1;

/** Publishes messages to the handlers subscribed to their type. */
public interface IEventAggregator {
    <T> MessageSubscriptionToken subscribe(Class<T> messageType, Action1 handler);

    void unsubscribe(MessageSubscriptionToken token);

    void publish(Object message);
}
