/*
 * Runnable that moves focus to the held EditText when it runs. Kind 0 delegates to the country
 * field view's focus helper. Other kinds call h() on g_2 instances and requestFocus on any other
 * view.
 */
package com.ixrevan.sns.core.widget.applicantData;

import android.view.View;
import android.widget.EditText;

import na.g_2;

public final class ApplicantDataFocusRunnable implements Runnable {
    public final int kind;
    public final EditText editText;

    public ApplicantDataFocusRunnable(EditText editText, int kind) {
        this.kind = kind;
        this.editText = editText;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SNSApplicantDataSelectionCountryFieldView.focusEditText(this.editText);
                return;
            default:
                View view = this.editText;
                if (view instanceof g_2) {
                    ((g_2) view).h();
                } else if (view != null) {
                    view.requestFocus();
                }
                return;
        }
    }
}
