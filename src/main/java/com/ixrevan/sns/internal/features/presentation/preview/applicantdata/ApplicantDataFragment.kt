/*
 * Draws the form from the view state: for each field with an id, a label, an EditText and an error
 * TextView. Typing goes to onItemValueChanged. The error views are kept in errorViews, keyed by
 * field id, and the surveyState collector rewrites their text on every emission. render clears and
 * refills that map, so the collector only touches views from the latest render.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.presentation.screen.base.BaseStepFragment
import com.ixrevan.sns.internal.features.data.model.common.Document
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The applicant data form: a text field per server field, each with its validation error; submit. */
internal class ApplicantDataFragment : BaseStepFragment<ApplicantDataPreviewViewModel>() {

    /**
     * !! throws when the document argument is missing; newInstance always puts it in.
     */
    private val document: Document get() = requireArguments().getParcelable(ARGS_DOCUMENT)!!

    override val idDocSetType: String get() = document.type.value

    override val viewModel: ApplicantDataPreviewViewModel by viewModels {
        ApplicantDataPreviewViewModelFactory(document, this, serviceLocator, arguments)
    }

    /**
     * Shared by render, which fills it, and the collector in onStarted, which reads it.
     */
    private val errorViews = mutableMapOf<String, TextView>()

    override fun onStarted(scope: CoroutineScope) {
        scope.launch {
            viewModel.surveyState.collect { state ->
                errorViews.forEach { (id, view) -> view.text = state.form.errors[id] }
            }
        }
    }

    override fun render(state: BaseViewModel.ViewState.Content) {
        val form = state as? ApplicantDataPreviewViewModel.ViewState ?: return
        // Cleared so that views from an earlier render are no longer updated.
        errorViews.clear()
        addText(form.title, "title")
        form.items.forEach { item ->
            val id = item.field.id ?: return@forEach
            addText(item.field.label, "label_$id")
            val edit = EditText(requireContext()).apply {
                tag = "field_$id"
                hint = item.field.placeholder
                // The text is set before the watcher is attached, so the restored value is not
                // sent back to the model.
                setText(item.value)
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // Every change is stored in the model, which also clears that field's
                        // error.
                        viewModel.onItemValueChanged(item, s?.toString())
                    }
                })
            }
            content.addView(edit)
            // The error view starts from the current errors and is registered so that later
            // emissions reach it.
            errorViews[id] = addText(viewModel.surveyState.value.form.errors[id], "error_$id")
        }
        addButton(form.submitText, "submit") { viewModel.onViewEvent(ApplicantDataPreviewViewModel.ViewEvent.OnSubmit) }
    }

    companion object {
        private const val ARGS_DOCUMENT = "ARGS_DOCUMENT"

        fun newInstance(document: Document): Fragment = ApplicantDataFragment().apply {
            arguments = Bundle().apply { putParcelable(ARGS_DOCUMENT, document) }
        }
    }
}
