/*
 * Adapter for subtitle items. bind casts the view to the subtitle view and the item to
 * FormItem.SubtitleItem, then calls bindSubtitle, which has no body. Because of the item cast, any
 * other FormItem subtype throws ClassCastException in bind. That happens before bindSubtitle runs,
 * even though that method sets nothing.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrevan.sns.core.presentation.form.FormActionHandler;
import com.ixrevan.sns.core.presentation.form.FormViewCallbacks;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSubtitleView;
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;

public final class SubtitleViewAdapter extends FormItemViewAdapter {

    public SubtitleViewAdapter(
            @NonNull SNSApplicantDataSubtitleView view,
            @Nullable FormActionHandler formActionHandler,
            @NonNull FormViewCallbacks formViewCallbacks
    ) {
        super(view, formActionHandler, formViewCallbacks);
    }

    @Override
    public void bind(@NonNull SNSApplicantDataBaseFieldView view, @NonNull FormItem item, int position) {
        bindSubtitle((SNSApplicantDataSubtitleView)view, (FormItem.SubtitleItem)item, position);
    }

    /**
     * Empty, so binding a subtitle changes nothing on the view.
     */
    public void bindSubtitle(@NonNull SNSApplicantDataSubtitleView view, @NonNull FormItem.SubtitleItem subtitle, int position) {
    }
}
