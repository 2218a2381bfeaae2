/*
 * Lets one class stand for two no-argument TalkCallActivity callbacks. The variant chosen at
 * construction fixes which static activity method invoke() calls with the stored activity.
 */
package zendesk.talk.android.internal.call;

import kotlin.jvm.functions.Function0;

/** Shared Function0 for the activity's lambdas; the variant picks which body runs. */
public final class TalkCallActivityInvoker implements Function0 {
    public final int variant;
    public final TalkCallActivity activity;

    public TalkCallActivityInvoker(TalkCallActivity talkCallActivity, int variant) {
        this.variant = variant;
        this.activity = talkCallActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return TalkCallActivity.provideLazyValue(this.activity);
            // Any variant other than 0, not only 1, falls through to the second value, so variant
            // 5 behaves the same as variant 1.
            default:
                return TalkCallActivity.provideSecondLazyValue(this.activity);
        }
    }
}
