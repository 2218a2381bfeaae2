/*
 * Click listener whose kind field picks the action. Kinds 0 and 1 pass the view and callback to
 * the multiselect field view's item-click and long-click handlers. Kind 2 passes the view to
 * CallbackInvoker. Any other kind invokes the callback with no arguments.
 */
package com.ixrevan.sns.core.widget.applicantData;

import android.view.View;

import com.ixrevan.sns.internal.core.common.CallbackInvoker;

import kotlin.jvm.functions.Function0;

public final class ApplicantDataClickListener implements View.OnClickListener {
    public final int kind;
    public final Function0 callback;

    public ApplicantDataClickListener(int kind, Function0 function0) {
        this.kind = kind;
        this.callback = function0;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SNSApplicantDataMutilselectFieldView.onItemClick(view, this.callback);
                return;
            case 1:
                SNSApplicantDataMutilselectFieldView.onItemLongClick(view, this.callback);
                return;
            case 2:
                CallbackInvoker.invoke(this.callback, view);
                return;
            default:
                this.callback.invoke();
                return;
        }
    }
}
