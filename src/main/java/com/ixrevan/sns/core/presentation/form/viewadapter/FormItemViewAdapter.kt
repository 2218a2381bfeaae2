/*
 * Base holder for form rows in a RecyclerView. The public bind sets the row's label from the
 * item's field, then hands the same view to the subclass's bind for the rest. The handler and
 * callbacks are kept so that subclasses can wire taps and edits.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter

import androidx.recyclerview.widget.RecyclerView
import com.ixrevan.sns.core.presentation.form.FormActionHandler
import com.ixrevan.sns.core.presentation.form.FormViewCallbacks
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/** The holder of one form row's view; each kind of row binds its item into its view. */
abstract class FormItemViewAdapter(
    val fieldView: SNSApplicantDataBaseFieldView,
    val formActionHandler: FormActionHandler?,
    val formViewCallbacks: FormViewCallbacks,
) : RecyclerView.ViewHolder(fieldView) {

    /**
     * Runs after the label is set, so a subclass can rely on it or overwrite it.
     */
    abstract fun bind(view: SNSApplicantDataBaseFieldView, item: FormItem, position: Int)

    /** Binds the row: its label and the item. */
    fun bind(item: FormItem, position: Int) {
        fieldView.label = item.field.label
        bind(fieldView, item, position)
    }
}
