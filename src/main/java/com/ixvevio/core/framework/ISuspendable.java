package com.ixvevio.core.framework;

/** An element whose redraws can be held back while several changes are made. */
public interface ISuspendable {
    IUpdateSuspender suspendUpdates();

    boolean getIsSuspended();

    /** Called when the last suspender of this element is disposed. */
    void resumeUpdates(IUpdateSuspender suspender);

    void decrementSuspend();
}
