/*
 * Subclasses pass their sender to the constructor. It is stored as given, null included, and can't
 * change afterwards.
 */
package com.ixvevio.core.utility.messaging;

/** A message published through the event aggregator, with the object that sent it. */
public abstract class LoggedMessageBase {
    private final Object sender;

    protected LoggedMessageBase(Object sender) {
        this.sender = sender;
    }

    public final Object getSender() {
        return sender;
    }
}
