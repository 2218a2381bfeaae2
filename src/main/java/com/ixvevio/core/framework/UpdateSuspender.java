/*
 * Counts update suspension per target in one static map that every suspender shares. Each
 * constructor adds one to its target's count, and dispose removes one. When the count is gone,
 * dispose calls resumeUpdates on the target with this suspender. With nested suspenders on one
 * target, only disposing the last one resumes it.
 */
package com.ixvevio.core.framework;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Counts the suspenders open on each target. While any is open the target is suspended; disposing
 * the last one calls {@link ISuspendable#resumeUpdates}, unless told not to.
 */
public final class UpdateSuspender implements IUpdateSuspender {
    /**
     * Keys are held weakly, so a target no longer referenced elsewhere drops out of the map. An
     * entry is removed when its count reaches zero, so a missing entry means the target is not
     * suspended.
     */
    private static final Map<ISuspendable, Integer> suspendCounts = new WeakHashMap<>();

    private final ISuspendable target;
    private boolean disposed;
    private boolean resumeTargetOnClose = true;

    public UpdateSuspender(ISuspendable target) {
        this.target = target;
        synchronized (suspendCounts) {
            Integer count = suspendCounts.get(target);
            suspendCounts.put(target, count == null ? 1 : count + 1);
        }
    }

    public static boolean getIsSuspended(ISuspendable target) {
        synchronized (suspendCounts) {
            Integer count = suspendCounts.get(target);
            return count != null && count > 0;
        }
    }

    /** Lowers the count of target by one without resuming it. */
    public static void decrementSuspend(ISuspendable target) {
        synchronized (suspendCounts) {
            Integer count = suspendCounts.get(target);
            if (count != null) {
                if (count <= 1) {
                    suspendCounts.remove(target);
                } else {
                    suspendCounts.put(target, count - 1);
                }
            }
        }
    }

    /** Runs action with target suspended, then resumes it. */
    public static void using(ISuspendable target, Runnable action) {
        // The suspender comes from the target and is disposed in finally, so the count drops even
        // when action throws.
        IUpdateSuspender suspender = target.suspendUpdates();
        try {
            action.run();
        } finally {
            suspender.dispose();
        }
    }

    @Override
    public void setResumeTargetOnClose(boolean resumeTargetOnClose) {
        this.resumeTargetOnClose = resumeTargetOnClose;
    }

    @Override
    public void dispose() {
        // Repeated dispose or close calls stop here, so one suspender never lowers the count
        // twice.
        if (disposed) {
            return;
        }
        disposed = true;
        decrementSuspend(target);
        // With resumeTargetOnClose false, the count still drops, but the target is not told to
        // resume.
        if (!getIsSuspended(target) && resumeTargetOnClose) {
            target.resumeUpdates(this);
        }
    }

    @Override
    public void close() {
        dispose();
    }
}
