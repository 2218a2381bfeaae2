/*
 * Binds a section item by turning its section's description into display text on the section view.
 * bind casts the view to the section view but passes the item uncast, so any FormItem that carries
 * a section is accepted. A description that is present is parsed as HTML with the view's own
 * context. An absent one passes null to setDescription.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrevan.sns.core.presentation.form.FormActionHandler;
import com.ixrevan.sns.core.presentation.form.FormViewCallbacks;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSectionView;
import com.ixrevan.sns.internal.core.common.HtmlUtils;
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormSectionInfo;

public final class SectionViewAdapter extends FormItemViewAdapter {

    public SectionViewAdapter(
            @NonNull SNSApplicantDataSectionView view,
            @Nullable FormActionHandler formActionHandler,
            @NonNull FormViewCallbacks formViewCallbacks
    ) {
        super(view, formActionHandler, formViewCallbacks);
    }

    @Override
    public void bind(@NonNull SNSApplicantDataBaseFieldView view, @NonNull FormItem item, int position) {
        bindSection((SNSApplicantDataSectionView)view, item, position);
    }

    public void bindSection(@NonNull SNSApplicantDataSectionView view, @NonNull FormItem fieldItem, int position) {
        // The result is dereferenced without a check, so the item must carry a section or
        // getDescription throws NullPointerException.
        FormSectionInfo sectionInfo = fieldItem.getSection();
        // The view's context is passed to HtmlUtils.parse so parsing works with the same context
        // the view displays in.
        Context context = view.getContext();
        String description = sectionInfo.getDescription();
        // Null stays null instead of being parsed, so HtmlUtils.parse never sees a null string.
        view.setDescription(description != null ? HtmlUtils.parse(description, context) : null);
    }
}
