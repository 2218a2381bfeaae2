/*
 * Maps a view click to the cancel or allow handler of a TalkCallSetupPermissionsFragment, chosen
 * by the int action given at construction, so two buttons can share one listener class.
 */
package zendesk.talk.android.internal.call.setup.permissions;

import android.view.View;

public final class TalkCallSetupPermissionsClickListener implements View.OnClickListener {
    public final int action;
    public final TalkCallSetupPermissionsFragment fragment;

    public TalkCallSetupPermissionsClickListener(TalkCallSetupPermissionsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action 0 runs the cancel handler, any other value the allow handler.
        switch (this.action) {
            case 0:
                // The clicked View is forwarded as is, so both handlers receive the view that
                // fired the click.
                TalkCallSetupPermissionsFragment.onCancelClick(this.fragment, view);
                return;
            default:
                TalkCallSetupPermissionsFragment.onAllowClick(this.fragment, view);
                return;
        }
    }
}
