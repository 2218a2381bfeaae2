/*
 * Routes a click on the exit-confirmation dialog to one of two static handlers on
 * MrtdExitConfirmationDialog, chosen by the action id fixed at construction: 0 picks the confirm
 * handler and any other value the cancel handler.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import android.content.DialogInterface;

public final class MrtdDialogClickListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final MrtdExitConfirmationDialog dialog;

    public MrtdDialogClickListener(MrtdExitConfirmationDialog mrtdExitConfirmationDialog, int i) {
        this.actionId = i;
        this.dialog = mrtdExitConfirmationDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.actionId) {
            case 0:
                MrtdExitConfirmationDialog.onConfirmClicked(this.dialog, dialogInterface, i);
                return;
            // Any id other than 0 lands here, not only 1, so a new action needs its own case above
            // this default.
            default:
                MrtdExitConfirmationDialog.onCancelClicked(this.dialog, dialogInterface, i);
                return;
        }
    }
}
