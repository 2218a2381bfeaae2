/*
 * Update suspension: suspendUpdates wraps this element in an UpdateSuspender, getIsSuspended asks
 * UpdateSuspender about this element, and implementers resume in resumeUpdates.
 */
package com.ixvevio.core.framework;

/** An element whose redraws can be held back while several changes are made. */
public interface ISuspendable {
    /** Holds back redraws until the suspender is disposed. */
    default IUpdateSuspender suspendUpdates() {
        return new UpdateSuspender(this);
    }

    default boolean getIsSuspended() {
        return UpdateSuspender.getIsSuspended(this);
    }

    /** Called when the last suspender of this element is disposed. */
    void resumeUpdates(IUpdateSuspender suspender);

    /**
     * Does nothing unless overridden.
     */
    default void decrementSuspend() {
    }
}
