/*
 * One shared instance keeps receivers in a map from receiver to source, in subscription order,
 * guarded by the instance lock. onTouchEvent copies the entries under the lock and dispatches
 * outside it, so receivers may subscribe or unsubscribe while handling a touch. Master receivers
 * share one args object, so a handled mark set by one is seen by the receivers after it. Each
 * slave gets fresh args.
 */
package com.ixvevio.core.utility.touch;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Dispatches a surface's touches to its receivers in subscription order (as master), and to the
 * receivers of other surfaces that share its motion event group (as slaves). A disabled receiver
 * gets nothing, and a handled touch only reaches receivers that ask for handled events.
 */
public final class MotionEventManager implements IMotionEventManager {
    private static final MotionEventManager INSTANCE = new MotionEventManager();

    private final Map<IReceiveMotionEvents, Object> sources = new LinkedHashMap<>();

    public static MotionEventManager instance() {
        return INSTANCE;
    }

    @Override
    public synchronized void subscribe(Object source, IReceiveMotionEvents receiver) {
        // A receiver has only one source: subscribing it again moves it to the new source but
        // keeps its original place in the order.
        sources.put(receiver, source);
    }

    @Override
    public synchronized void unsubscribe(IReceiveMotionEvents receiver) {
        sources.remove(receiver);
    }

    private static String groupOf(IReceiveMotionEvents receiver) {
        // Receivers that don't implement the group interface never share touches.
        return receiver instanceof IReceiveMotionEventGroup ? ((IReceiveMotionEventGroup) receiver).getMotionEventGroup() : null;
    }

    @Override
    public boolean onTouchEvent(Object source, MotionEvent event, boolean isInSourceBounds) {
        final List<Map.Entry<IReceiveMotionEvents, Object>> receivers;
        synchronized (this) {
            receivers = new ArrayList<>(sources.entrySet());
        }
        final ModifierTouchEventArgs args = new ModifierTouchEventArgs(event);
        args.source = source;
        args.isInSourceBounds = isInSourceBounds;
        final List<String> groups = new ArrayList<>();
        for (Map.Entry<IReceiveMotionEvents, Object> entry : receivers) {
            // Sources are matched by identity, not by equals.
            if (entry.getValue() == source) {
                dispatch(entry.getKey(), args);
                // The group is collected whether or not the receiver was enabled or got the touch,
                // so a disabled master still links its group.
                final String group = groupOf(entry.getKey());
                // Null and empty group names never link surfaces.
                if (group != null && !group.isEmpty()) {
                    groups.add(group);
                }
            }
        }
        // Read before the slave pass, so only master receivers decide the return value.
        final boolean handled = args.isHandled;
        for (Map.Entry<IReceiveMotionEvents, Object> entry : receivers) {
            final String group = groupOf(entry.getKey());
            // Example: for a touch on surface A, with r1 on A in group g, r2 on B in group g and
            // r3 on B in group h, r1 gets it as master, r2 as slave and r3 not at all.
            if (entry.getValue() != source && group != null && groups.contains(group)) {
                // Fresh args per slave: isHandled starts false, so slaves never see the master's
                // handling or each other's.
                final ModifierTouchEventArgs slaveArgs = new ModifierTouchEventArgs(event);
                slaveArgs.source = source;
                slaveArgs.isMaster = false;
                slaveArgs.isInSourceBounds = isInSourceBounds;
                dispatch(entry.getKey(), slaveArgs);
            }
        }
        return handled;
    }

    private static void dispatch(IReceiveMotionEvents receiver, ModifierTouchEventArgs args) {
        // Because master receivers share one args object, this check sees handling by earlier
        // master receivers.
        if (!receiver.getIsEnabled() || (args.isHandled && !receiver.getReceiveHandledEvents())) {
            return;
        }
        // Scroll actions go to onGenericMotion and every other action goes to onTouch.
        if (Objects.equals(args.e.getActionMasked(), MotionEvent.ACTION_SCROLL)) {
            receiver.onGenericMotion(args);
        } else {
            receiver.onTouch(args);
        }
    }
}
