/*
 * Dialog button listener that dispatches by kind. Kind 0 goes to the selection field view's option
 * handler, kind 1 to the permission controller's cancel handler, and any other kind to a static
 * method on the talk call activity. The target is cast to the type that its kind expects, so a
 * mismatched pair throws ClassCastException when clicked.
 */
package com.ixrevan.sns.core.widget.applicantData;

import android.content.DialogInterface;

import com.ixrevan.sns.internal.core.presentation.android.PermissionController2;

import zendesk.talk.android.internal.call.TalkCallActivity;

public final class ApplicantDataDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ApplicantDataDialogClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                SNSApplicantDataSelectionFieldView.onOptionSelected((SNSApplicantDataSelectionFieldView) this.target, dialogInterface, which);
                return;
            case 1:
                PermissionController2.onCancelClicked((PermissionController2) this.target, dialogInterface, which);
                return;
            default:
                TalkCallActivity.l((TalkCallActivity) this.target, dialogInterface, which);
                return;
        }
    }
}
