/*
 * Keeps the exit survey's option keys and builds the multiple-choice form row that shows them.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.core.presentation.form.model.FormField
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormSectionInfo

/** The survey shown when the applicant leaves the flow: the options that the config names. */
class ExitSurveyUseCase(private val options: List<String>) {

    /**
     * Returns the constructor's keys as given; createFormItem takes its labelled options
     * separately and doesn't read them.
     */
    fun getOptions(): List<String> = options

    /** The survey as one multiple-choice row: option key to its label. */
    fun createFormItem(title: String?, options: List<Pair<String, String>>): FormItem =
        FormItem.MultiSelectItem(
            section = FormSectionInfo(SECTION, title),
            field = FormField(SECTION, label = title),
            options = options,
            value = null,
        )

    private companion object {
        // Used as both the section id and the field id of the survey row.
        const val SECTION = "exitSurvey"
    }
}
