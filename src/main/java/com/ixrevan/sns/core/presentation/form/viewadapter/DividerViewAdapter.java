/*
 * Adapter for divider items. bind casts the view to SNSDividerView, so any other view type throws
 * ClassCastException. It then hands off to bindDivider, which sets nothing. The item stays a plain
 * FormItem and is never inspected.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrevan.sns.core.presentation.form.FormActionHandler;
import com.ixrevan.sns.core.presentation.form.FormViewCallbacks;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSDividerView;
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;

public final class DividerViewAdapter extends FormItemViewAdapter {

    public DividerViewAdapter(
            @NonNull SNSDividerView view,
            @Nullable FormActionHandler formActionHandler,
            @NonNull FormViewCallbacks formViewCallbacks
    ) {
        super(view, formActionHandler, formViewCallbacks);
    }

    @Override
    public void bind(@NonNull SNSApplicantDataBaseFieldView view, @NonNull FormItem item, int position) {
        bindDivider((SNSDividerView)view, item, position);
    }

    /**
     * Empty, so binding a divider changes no view state whatever the item holds.
     */
    public void bindDivider(@NonNull SNSDividerView view, @NonNull FormItem fieldItem, int position) {
    }
}
