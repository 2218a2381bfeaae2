/*
 * Builds the country and document select step from CountrySelectViewModel's ViewState on each
 * render. It adds texts and buttons whose clicks go back to the model as view events, and a
 * country picker dialog kept in step with the model's request. The step type and a preselected
 * country come from the arguments set by newInstance and reach the model through the factory.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.presentation.screen.base.BaseStepFragment
import com.ixrevan.sns.internal.features.domain.DocumentsInteractor
import com.ixrevan.sns.internal.features.domain.IdentityTypesInteractor
import com.ixrevan.sns.internal.features.domain.ekyc.EkycInteractor
import com.ixrevan.sns.internal.features.domain.ekyc.EkycSourceInteractor
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import com.ixrevan.sns.internal.features.presentation.country.picker.CountryPickerDialog
import com.ixrevan.sns.internal.features.presentation.country.picker.CountryPickerListeners

/**
 * The country and document select screen: the issuing country (with its picker) and the document
 * types of the country; continue finishes with the choice.
 */
internal class CountrySelectFragment : BaseStepFragment<CountrySelectViewModel>() {

    /**
     * Falls back to IDENTITY when the arguments hold no step.
     */
    override val idDocSetType: String get() = requireArguments().getString(ARGS_STEP) ?: "IDENTITY"

    override val viewModel: CountrySelectViewModel by viewModels {
        viewModelFactory {
            initializer {
                // The view model is built on first access, with its interactors made from the
                // service locator's repositories.
                val deps = serviceLocator
                CountrySelectViewModel(
                    idDocSetType, arguments?.getString(ARGS_COUNTRY), deps.commonRepository, deps.dynamicRepository,
                    deps.textMarkupParser, DocumentsInteractor(deps.dynamicRepository), IdentityTypesInteractor(deps),
                    EkycInteractor(), EkycSourceInteractor(deps.dynamicRepository),
                )
            }
        }
    }

    override fun render(state: BaseViewModel.ViewState.Content) {
        // Other content states draw nothing.
        val select = state as? CountrySelectViewModel.ViewState ?: return
        addText(select.titleText, "title")
        addText(select.issuerCountry.title, "country_title")
        // Shows the chosen country's name, or the placeholder while none is chosen.
        addButton(select.issuerCountry.selectedCountry?.name ?: select.issuerCountry.placeholder, "country") {
            viewModel.onViewEvent(CountrySelectViewModel.ViewEvent.OnSelectCountryClick)
        }
        // Runs on every render, so the pickerShown flag is what keeps one request from opening the
        // dialog twice.
        showCountryPicker(select.countryPickerDialog)
        when (val documents = select.documents) {
            CountrySelectViewModel.DocumentsState.Hidden -> Unit
            is CountrySelectViewModel.DocumentsState.Info -> addText(documents.info, "documents_info")
            is CountrySelectViewModel.DocumentsState.Chooser -> documents.chooserItems.forEach { item ->
                when (item) {
                    is CountrySelectViewModel.SelectableItem -> addButton(item.title, "document_${optionId(item)}") {
                        // A click sends the item itself; the also block marks the button as
                        // selected when the item equals the chooser's selectedItem.
                        viewModel.onViewEvent(CountrySelectViewModel.ViewEvent.OnItemSelected(item))
                    }.also { it.isSelected = item == documents.selectedItem }
                    is CountrySelectViewModel.SubTitle -> addText(item.text, "subtitle")
                    is CountrySelectViewModel.Divider -> addText(item.text, "divider")
                }
            }
        }
        addText(select.footer.text, "footer")
        // The continue button's enabled flag comes straight from the model's footer state.
        addButton(select.footer.continueButton.text, "continue", select.footer.continueButton.enabled) {
            viewModel.onViewEvent(CountrySelectViewModel.ViewEvent.OnContinueClick)
        }
    }

    /**
     * True while a dialog is open for the current request; it is reset only when the model clears
     * the request.
     */
    private var pickerShown = false

    /** Opens the country picker while the model asks for it (once per asking). */
    private fun showCountryPicker(picker: CountrySelectViewModel.CountryPickerDialog?) {
        // Without a request, any picker left under TAG_PICKER is dismissed, allowing state loss so
        // this also works after the state is saved.
        if (picker == null) {
            pickerShown = false
            (childFragmentManager.findFragmentByTag(TAG_PICKER) as? CountryPickerDialog)?.dismissAllowingStateLoss()
            return
        }
        // Showing a dialog after the state is saved would throw, so it waits; the flag stays false
        // and a later render tries again.
        if (pickerShown || childFragmentManager.isStateSaved) return
        pickerShown = true
        // Both a pick and a dismissal go back to the model as events.
        CountryPickerDialog.newSingleSelection(picker.items, listener = object : CountryPickerListeners.SingleSelectionListener {
            override fun onItemSelected(item: CountryItem) =
                viewModel.onViewEvent(CountrySelectViewModel.ViewEvent.OnCountrySelected(item))

            override fun onDismiss() = viewModel.onViewEvent(CountrySelectViewModel.ViewEvent.OnCountrySelectorDismissed)
        }).show(childFragmentManager, TAG_PICKER)
    }

    /**
     * Gives each option's button an id: the identity type's value for a document, or the source id
     * for an eKYC source.
     */
    private fun optionId(item: CountrySelectViewModel.SelectableItem): String = when (val id = item.identifier) {
        is CountrySelectViewModel.DocumentOptionIdentifier -> id.identityType.value
        is CountrySelectViewModel.EkycOptionIdentifier -> id.sourceId
    }

    companion object {
        private const val ARGS_STEP = "ARGS_STEP"
        private const val ARGS_COUNTRY = "ARGS_COUNTRY"
        const val TAG_PICKER = "country_picker"

        /**
         * A null preselected country is stored as null, so the model receives none.
         */
        fun newInstance(idDocSetType: String, preselectedCountry: String?): Fragment = CountrySelectFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_STEP, idDocSetType)
                putString(ARGS_COUNTRY, preselectedCountry)
            }
        }
    }
}
