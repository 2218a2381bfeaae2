/*
 * Binds an action form item to its action view. It copies the text and icon, maps the action type
 * to a tint, and sends clicks to the optional handler with the action's id. bind is the generic
 * entry point and casts both arguments, so it must only get an action view and a FormItem.Action.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrevan.sns.core.presentation.form.FormActionHandler;
import com.ixrevan.sns.core.presentation.form.FormViewCallbacks;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataActionView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;

import kotlin.NoWhenBranchMatchedException;

public final class ActionViewAdapter extends FormItemViewAdapter {

    @Nullable
    public final FormActionHandler handler;

    public ActionViewAdapter(
            @NonNull SNSApplicantDataActionView view,
            @Nullable FormActionHandler formActionHandler,
            @NonNull FormViewCallbacks formViewCallbacks
            ) {
        super(view, formActionHandler, formViewCallbacks);
        // Kept as a field so the click lambda can reach it. It may be null, and then clicks do
        // nothing.
        this.handler = formActionHandler;
    }

    @Override
    public void bind(@NonNull SNSApplicantDataBaseFieldView view, @NonNull FormItem item, int position) {
        bindAction((SNSApplicantDataActionView)view, (FormItem.Action)item, position);
    }

    public void bindAction(@NonNull SNSApplicantDataActionView view, @NonNull FormItem.Action action, int position) {
        view.setText(action.getText());
        view.setIcon(action.getIcon());
        SNSApplicantDataActionView.Color color;
        // NORMAL gives NEUTRAL and DANGEROUS gives CRITICAL. Any other type throws instead of
        // leaving the tint unset.
        switch (action.getType()) {
            case NORMAL:
                color = SNSApplicantDataActionView.Color.NEUTRAL;
                break;
            case DANGEROUS:
                color = SNSApplicantDataActionView.Color.CRITICAL;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        view.setTintColor(color);
        // Setting a listener replaces the old one on rebind. The lambda captures this action, so a
        // click sends the id of the item bound last, and the null check happens at click time.
        view.setOnClickListener(v -> {
            if (handler != null) {
                handler.onAction(action.getId());
            }
        });
    }
}
