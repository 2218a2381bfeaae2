/*
 * Wraps one of three zero-argument actions, chosen by kind, over four untyped fields whose meaning
 * depends on that kind. Kind 0 hands an image message container, two Function1 callbacks and an
 * image to a static view-holder helper. Kind 1 runs a D call on a composer while its slot table,
 * distance, stack, resolver and e flag are temporarily replaced. Any other kind pushes a new alpha
 * and position into a target, but only when one of them has changed. Each case casts its fields at
 * invoke time, so a field of the wrong type fails with ClassCastException only when invoke runs.
 */
package app.callbacks;

import T0.F0_2;
import T0.G_2;
import T0.S_2;
import T0.a0_2;

import a0.B_2;
import a0.T;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import zendesk.conversationkit.android.model.MessageContent;
import zendesk.messaging.android.internal.conversationscreen.delegates.ImageMessageContainerAdapterDelegate;
import zendesk.messaging.android.internal.model.MessageLogEntry;

public final class GuardedFunction0 implements Function0 {
    /**
     * Selects the branch in invoke: 0, 1, or any other value for the default branch.
     */
    public final int kind;
    /**
     * These four fields are positional, and their types and roles depend entirely on kind.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public GuardedFunction0(
            Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MessageLogEntry.ImageMessageContainer container =
                        (MessageLogEntry.ImageMessageContainer) this.first;
                Function1 listener = (Function1) this.second;
                MessageContent.Image image = (MessageContent.Image) this.fourth;
                Function1 callback = (Function1) this.third;
                // The helper takes the image before the callback, so fourth is passed ahead of
                // third.
                return ImageMessageContainerAdapterDelegate.ViewHolder.a(
                        container, listener, image, callback);
            case 1:
                // Swaps in the given state on the composer, runs the call and restores the previous state.
                G_2 composer = (G_2) this.first;
                X0.a_2 nextSlotTable = (X0.a_2) this.second;
                W0.g_2 nextDistance = (W0.g_2) this.third;
                S_2 entry = (S_2) this.fourth;
                X0.b_2 applier = composer.M;
                X0.a_2 previousTable = applier.b;
                // Each swap has its own finally, so if D throws, the slot table, distance, stack,
                // resolver and e flag are still put back, innermost first.
                try {
                    applier.b = nextSlotTable;
                    W0.g_2 previousDistance = composer.G;
                    int[] previousStack = composer.o;
                    X.A_2 previousResolver = composer.v;
                    // The stack and resolver are cleared to null for the call rather than
                    // replaced, and are restored only after it.
                    composer.o = null;
                    composer.v = null;
                    try {
                        composer.G = nextDistance;
                        boolean previousUseFallback = applier.e;
                        try {
                            // The e flag is forced false only around D and is restored before the
                            // distance, stack and resolver.
                            applier.e = false;
                            composer.D(entry.a, entry.g, entry.b, true);
                        } finally {
                            applier.e = previousUseFallback;
                        }
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        composer.G = previousDistance;
                        composer.o = previousStack;
                        composer.v = previousResolver;
                    }
                    return Unit.INSTANCE;
                } finally {
                    applier.b = previousTable;
                }
            default:
                Float alpha = (Float) this.first;
                B_2 targetDistance = (B_2) this.second;
                Float position = (Float) this.third;
                a0.A_2 spec = (a0.A_2) this.fourth;
                // Boxed Floats are compared with equals. With alpha 0.5 and position 1.0 already
                // stored in a and b, the branch is skipped and nothing is marked; any change to
                // either value rebuilds d and sets the flags.
                if (!alpha.equals(targetDistance.a) || !position.equals(targetDistance.b)) {
                    targetDistance.a = alpha;
                    targetDistance.b = position;
                    targetDistance.d = new T(
                            spec,
                            a0.a_2.j,
                            alpha,
                            position,
                            null);
                    a0_2 state = targetDistance.h.b;
                    ((F0_2) state).setValue(Boolean.TRUE);
                    targetDistance.e = false;
                    targetDistance.f = true;
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes kind 0 and takes the image before the callback, matching the order in which the kind-0
     * branch passes them on.
     */
    public GuardedFunction0(
            MessageLogEntry.ImageMessageContainer container,
            Function1 second,
            MessageContent.Image fourth,
            Function1 third) {
        this.kind = 0;
        this.first = container;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
    }
}
