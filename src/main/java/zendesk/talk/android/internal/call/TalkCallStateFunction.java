/*
 * Wraps two TalkCallStateProcessor actions as one two-argument function that takes a call and a
 * state. The variant fixed at construction decides whether invoke() calls toggleMuteAction or
 * toggleAudioAction.
 */
package zendesk.talk.android.internal.call;

import kotlin.jvm.functions.Function2;

import zendesk.talk.android.TalkCall;

/** Shared Function2 for the state processor's actions; the variant picks which action runs. */
public final class TalkCallStateFunction implements Function2 {
    public final int variant;
    public final TalkCallStateProcessor processor;

    public TalkCallStateFunction(TalkCallStateProcessor talkCallStateProcessor, int variant) {
        this.variant = variant;
        this.processor = talkCallStateProcessor;
    }

    @Override
    public final Object invoke(Object callArg, Object stateArg) {
        int variant = this.variant;
        // Both arguments are cast before the switch, so a call or state of the wrong type fails
        // with a ClassCastException whichever variant runs.
        TalkCall talkCall = (TalkCall) callArg;
        TalkCallState talkCallState = (TalkCallState) stateArg;
        switch (variant) {
            case 0:
                return TalkCallStateProcessor.toggleMuteAction(this.processor, talkCall, talkCallState);
            // Any variant except 0 runs toggleAudioAction, so variant 1 and variant 3 behave the
            // same.
            default:
                return TalkCallStateProcessor.toggleAudioAction(this.processor, talkCall, talkCallState);
        }
    }
}
