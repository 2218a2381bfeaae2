/*
 * Fetches the set's form JSON and turns each field into a FormItem. It stores the items in the
 * form state, then emits the view state. Typed values live in the SavedStateHandle under "FIELD_"
 * plus the field id, so they outlast the model and are restored into items when the form is built
 * again. Submit validates every item, publishes the errors, and only when there are none posts the
 * trimmed non-empty values and finishes with them as the result.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.common.DateFormatter
import com.ixrevan.sns.internal.core.domain.AppConfig
import com.ixrevan.sns.internal.core.presentation.form.FormValueProvider
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.form.model.FormField
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormSectionInfo
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.DocumentInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The applicant data form of a document set: the fields that the server asks for, the values
 * typed in (kept in saved state), their validation (required, pattern, dates) and the submission.
 */
internal class ApplicantDataPreviewViewModel(
    private val document: Document,
    private val handle: SavedStateHandle,
    private val commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    @Suppress("unused") private val documentInteractor: DocumentInteractor,
    private val dateFormatter: DateFormatter,
    @Suppress("unused") private val appConfig: AppConfig,
) : BaseViewModel(commonRepository, dynamicRepository), FormViewModel {

    data class ViewState(val title: CharSequence, val submitText: CharSequence, val items: List<FormItem>) :
        BaseViewModel.ViewState.Content()

    sealed class ViewEvent : BaseViewModel.Event {
        data object OnSubmit : ViewEvent()
    }

    /**
     * One section built from the set type, shared by every item.
     */
    private val section = FormSectionInfo(document.type.value)
    /**
     * Starts with no items and no errors until buildViewStateFlow fills in the fetched fields.
     */
    private val form = MutableStateFlow(FormViewModel.FormState(0, emptyList(), document.type.value, FormViewModel.ValidationState()))
    /**
     * Blocks a second submit while a post is running; it is reset after success and failure alike.
     */
    private var submitting = false

    override val surveyState: StateFlow<FormViewModel.FormState> = form.asStateFlow()

    override val formValueProvider = object : FormValueProvider {
        // Looks up only by field id and returns null for a field never typed in.
        override fun getValue(fieldId: String, value: String): String? = handle[VALUE_PREFIX + fieldId]
    }

    override fun buildViewStateFlow(context: DataContext): Flow<BaseViewModel.ViewState> = flow {
        // For example, applicantId "abc" and set "APPLICANT_DATA" give
        // "applicants/abc/forms/APPLICANT_DATA"; on failure the error goes to throwError and the
        // flow ends without emitting.
        val answer = runCatching { commonRepository.getJson("applicants/${commonRepository.applicantId}/forms/${document.type.value}") }
            .getOrElse {
                throwError(it, document.type.value)
                return@flow
            }
        // A reply without "fields" gives an empty form.
        val items = answer.getAsJsonArray("fields")?.map { toItem(it.asJsonObject) }.orEmpty()
        // Items are stored before the emit, so validate and submit see them once the view can act.
        form.update { it.copy(formItems = items) }
        val strings = context.strings
        // Titles fall back to empty text when strings are missing.
        emit(ViewState(strings?.get("sns_data_title").orEmpty(), strings?.get("sns_data_action_submit").orEmpty(), items))
    }

    private fun toItem(json: JsonObject): FormItem {
        // "name" is required: JsonObject.get returns null when it is absent, and asString then
        // throws.
        val id = json.get("name").asString
        val field = FormField(
            id = id,
            label = json.get("label")?.asString,
            placeholder = json.get("placeholder")?.asString,
            required = json.get("required")?.asBoolean ?: false,
            regex = json.get("regex")?.takeUnless { it.isJsonNull }?.asString,
        )
        // A value saved earlier is restored into the new item.
        val value = handle.get<String>(VALUE_PREFIX + id)
        // Only type "date" gives a DateItem; every other type is a text input.
        return if (json.get("type")?.asString == "date") FormItem.DateItem(section, field, value) else FormItem.TextInputItem(section, field, value)
    }

    override fun onItemValueChanged(item: FormItem, value: String?) {
        val id = item.field.id ?: return
        // A null value is stored as null, which later counts as empty.
        handle[VALUE_PREFIX + id] = value
        // A field's error goes as soon as it is edited; the rest stay until the next submit.
        form.update { it.copy(form = FormViewModel.ValidationState(it.form.errors - id)) }
    }

    /** The errors of the fields by id: a required field left empty, a value off its pattern, a date that is none. */
    fun validate(): FormViewModel.ValidationState {
        // Linked, so errors keep the form's field order.
        val errors = linkedMapOf<String, CharSequence>()
        form.value.formItems.forEach { item ->
            val id = item.field.id ?: return@forEach
            // Trimmed, so a value of spaces counts as empty.
            val value = handle.get<String>(VALUE_PREFIX + id)?.trim().orEmpty()
            val regex = item.field.regex
            // One error per field, checked in order: empty first, so an empty optional field
            // passes even with a pattern; then the pattern; then the date. For example, "  " on a
            // required field gives ERROR_REQUIRED, and "12a" against \d+ gives ERROR_FORMAT.
            when {
                value.isEmpty() -> if (item.field.required) errors[id] = ERROR_REQUIRED
                // The pattern must match the whole trimmed value.
                regex != null && !Regex(regex).matches(value) -> errors[id] = ERROR_FORMAT
                item is FormItem.DateItem && dateFormatter.parse(value) == null -> errors[id] = ERROR_DATE
            }
        }
        return FormViewModel.ValidationState(errors)
    }

    override fun onViewEvent(event: Event) {
        // Events other than OnSubmit go to the base class.
        if (event != ViewEvent.OnSubmit) return super.onViewEvent(event)
        val validation = validate()
        // Published even when valid, which clears errors shown earlier.
        form.update { it.copy(form = validation) }
        // An invalid form, or a post already running, stops here before submitting is set.
        if (!validation.isValid || submitting) return
        submitting = true
        showProgress(true)
        viewModelScope.launch {
            // Values are read when the coroutine runs: blank fields are left out, and " Ann " is
            // sent as "Ann".
            val values = form.value.formItems.mapNotNull { item ->
                val id = item.field.id ?: return@mapNotNull null
                handle.get<String>(VALUE_PREFIX + id)?.trim()?.takeIf { it.isNotEmpty() }?.let { id to it }
            }.toMap()
            runCatching {
                commonRepository.postJson("applicants/${commonRepository.applicantId}/info/data", mapOf("idDocSetType" to document.type.value, "fields" to values))
            }.onSuccess {
                // The result bundle holds each sent value as a string under its field id.
                finishWithResult(Bundle().apply { values.forEach { (k, v) -> putString(k, v) } })
            }.onFailure { throwError(it, document.type.value) }
            submitting = false
            // Progress is hidden after success and failure alike.
            showProgress(false)
        }
    }

    companion object {
        /**
         * Prefix of the saved-state keys for typed values; "email" is stored as "FIELD_email".
         */
        private const val VALUE_PREFIX = "FIELD_"
        const val ERROR_REQUIRED = "required"
        const val ERROR_FORMAT = "format"
        const val ERROR_DATE = "date"
    }
}
