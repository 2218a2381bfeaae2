/*
 * Routes a dialog button click to one of two static handlers on TalkCallSetupActivity, chosen by
 * the action code fixed at construction, so one listener class can serve both buttons.
 */
package zendesk.talk.android.internal.call.setup;

import android.content.DialogInterface;

public final class TalkCallSetupDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final TalkCallSetupActivity activity;

    public TalkCallSetupDialogClickListener(TalkCallSetupActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Action 0 runs the positive-button handler, any other value the negative one.
        switch (this.action) {
            case 0:
                // The DialogInterface and the which index are passed on unchanged, so the handler
                // sees the same button id the dialog reported.
                TalkCallSetupActivity.onDialogPositiveClick(this.activity, dialogInterface, which);
                return;
            default:
                TalkCallSetupActivity.onDialogNegativeClick(this.activity, dialogInterface, which);
                return;
        }
    }
}
