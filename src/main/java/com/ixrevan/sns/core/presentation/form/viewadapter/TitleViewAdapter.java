/*
 * Adapter for title items. bind casts the view to the title view and the item to
 * FormItem.TitleItem, then calls bindTitle, which does nothing. Both casts run first, so a wrong
 * view or any non-title item throws ClassCastException in bind. This happens even though no view
 * state is set afterwards.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrevan.sns.core.presentation.form.FormActionHandler;
import com.ixrevan.sns.core.presentation.form.FormViewCallbacks;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataTitleView;
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;

public final class TitleViewAdapter extends FormItemViewAdapter {

    public TitleViewAdapter(
            @NonNull SNSApplicantDataTitleView view,
            @Nullable FormActionHandler formActionHandler,
            @NonNull FormViewCallbacks formViewCallbacks
    ) {
        super(view, formActionHandler, formViewCallbacks);
    }

    @Override
    public void bind(@NonNull SNSApplicantDataBaseFieldView view, @NonNull FormItem item, int position) {
        bindTitle((SNSApplicantDataTitleView)view, (FormItem.TitleItem)item, position);
    }

    /**
     * No body: the title item and position are accepted but not used.
     */
    public void bindTitle(@NonNull SNSApplicantDataTitleView view, @NonNull FormItem.TitleItem title, int position) {
    }
}
