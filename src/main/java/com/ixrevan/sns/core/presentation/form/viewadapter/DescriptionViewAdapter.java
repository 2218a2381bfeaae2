/*
 * Adapter for description items. Its bind casts the view to the description view and forwards to
 * bindDescription, which does nothing, so binding leaves the view as it was. The item is passed on
 * uncast, so any FormItem subtype reaches bindDescription without a type check.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrevan.sns.core.presentation.form.FormActionHandler;
import com.ixrevan.sns.core.presentation.form.FormViewCallbacks;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataDescriptionView;
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;

public final class DescriptionViewAdapter extends FormItemViewAdapter {

    public DescriptionViewAdapter(
            @NonNull SNSApplicantDataDescriptionView view,
            @Nullable FormActionHandler formActionHandler,
            @NonNull FormViewCallbacks formViewCallbacks
    ) {
        super(view, formActionHandler, formViewCallbacks);
    }

    @Override
    public void bind(@NonNull SNSApplicantDataBaseFieldView view, @NonNull FormItem item, int position) {
        bindDescription((SNSApplicantDataDescriptionView)view, item, position);
    }

    /**
     * Has no body: the item and position are ignored and no view property is set.
     */
    public void bindDescription(@NonNull SNSApplicantDataDescriptionView view, @NonNull FormItem fieldItem, int position) {
    }
}
