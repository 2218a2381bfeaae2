/*
 * Routes clicks on three TalkCallActivity controls through one listener class. The variant given
 * at construction selects which static activity handler receives the stored activity and the
 * clicked view.
 */
package zendesk.talk.android.internal.call;

import android.view.View;

/** Shared click listener for the activity's controls; the variant picks which handler runs. */
public final class TalkCallClickListener implements View.OnClickListener {
    public final int variant;
    public final TalkCallActivity activity;

    public TalkCallClickListener(TalkCallActivity talkCallActivity, int variant) {
        this.variant = variant;
        this.activity = talkCallActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                TalkCallActivity.onFirstControlClicked(this.activity, view);
                return;
            case 1:
                TalkCallActivity.onSecondControlClicked(this.activity, view);
                return;
            // Every variant other than 0 and 1 lands here, so variant 2 and variant 7 both run the
            // third handler.
            default:
                TalkCallActivity.onThirdControlClicked(this.activity, view);
                return;
        }
    }
}
