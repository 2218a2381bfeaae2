/*
 * Sets out what a form screen needs from its model: a state flow of the current page's rows with
 * their validation, a value lookup, and one entry point for every field edit.
 */
package com.ixrevan.sns.internal.core.presentation.form

import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import kotlinx.coroutines.flow.StateFlow

/** A screen model that shows a form: its pages of rows, the values and the validation errors. */
interface FormViewModel {
    val surveyState: StateFlow<FormState>
    val formValueProvider: FormValueProvider

    fun onItemValueChanged(item: FormItem, value: String?)

    /** The rows of the current page of the form, and the category the form belongs to. */
    data class FormState(
        val page: Int,
        val formItems: List<FormItem>,
        val category: String?,
        val form: ValidationState,
    )

    /** The errors of the fields by field id; valid when there are none. */
    data class ValidationState(val errors: Map<String, CharSequence> = emptyMap()) {
        // Validity is derived, not stored: any entry in errors, even an empty text, makes the form
        // invalid.
        val isValid: Boolean get() = errors.isEmpty()
    }
}
