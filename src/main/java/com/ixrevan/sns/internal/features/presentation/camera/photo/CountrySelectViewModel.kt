/*
 * Drives a screen where the user picks an issuing country and then either an identity document
 * type or an eKYC source, and returns that choice as a result bundle. Country data is loaded into
 * countriesData and an initial country is chosen in init. Each country change loads identityTypes,
 * which in turn rebuilds documentItems and ekycItems. selectedItem is cleared on every country
 * change and set through onItemSelected; it drives the event-handler notification, the continue
 * button and the final bundle. buildViewStateFlow combines the dialog, title, issuer, document and
 * footer flows into one ViewState, and it emits only after each of those flows has produced a
 * value.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.data.listener.SNSEvent
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.common.CoreServices
import com.ixrevan.sns.internal.core.common.collectIn
import com.ixrevan.sns.internal.core.common.findString
import com.ixrevan.sns.internal.core.common.flowOfSuspend
import com.ixrevan.sns.internal.features.data.model.common.IdentityType
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.extensions.TextMarkupParser
import com.ixrevan.sns.internal.features.domain.CountriesData
import com.ixrevan.sns.internal.features.domain.DocumentsInteractor
import com.ixrevan.sns.internal.features.domain.IdentityTypesInteractor
import com.ixrevan.sns.internal.features.domain.ekyc.EkycInteractor
import com.ixrevan.sns.internal.features.domain.ekyc.EkycSourceInteractor
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.logTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CountrySelectViewModel(
    private val stepName: String,
    private val preselectedCountryCode: String?,
    private val commonRepository: CommonRepository,
    private val dynamicRepository: DynamicRepository,
    private val extensionsRepository: TextMarkupParser,
    private val documentsInteractor: DocumentsInteractor,
    private val identityTypesInteractor: IdentityTypesInteractor,
    private val ekycInteractor: EkycInteractor,
    private val ekycSourceInteractor: EkycSourceInteractor,
) : BaseViewModel(
    commonRepository,
    dynamicRepository,
) {

    /**
     * Rows of the document chooser: selectable options, section subtitles and the divider placed
     * between the document section and the eKYC section.
     */
    sealed interface PickerItem
    /**
     * Compared by value, so selecting an item equal to the current one does not re-emit through
     * the selectedItem StateFlow. drawableId is always "IdentityType/" followed by an icon name.
     */
    data class SelectableItem(
        val identifier: Identifier,
        val title: CharSequence?,
        val drawableId: String,
    ) : PickerItem

    data class SubTitle(val text: CharSequence) : PickerItem
    data class Divider(val text: CharSequence?) : PickerItem

    data class Footer(
        val text: CharSequence?,
        val continueButton: ButtonState,
    )

    data class ButtonState(
        val text: CharSequence?,
        val enabled: Boolean,
    )

    data class IssuerCountry(
        val title: CharSequence?,
        val placeholder: CharSequence?,
        val selectedCountry: CountryItem?,
    )

    /**
     * documentsFlow picks the state. It is Hidden while neither option list is known, Info when
     * the known lists are all empty, and Chooser when at least one list has entries.
     */
    sealed interface DocumentsState {
        data object Hidden : DocumentsState
        data class Info(val info: CharSequence) : DocumentsState
        data class Chooser(
            val chooserItems: List<PickerItem>,
            val selectedItem: SelectableItem?,
        ) : DocumentsState
    }

    data class CountryPickerDialog(
        val items: List<CountryItem>,
    )

    sealed class ViewEvent : BaseViewModel.Event {
        data object OnSelectCountryClick : ViewEvent()
        data class OnCountrySelected(val country: CountryItem?) : ViewEvent()
        data class OnItemSelected(val item: SelectableItem) : ViewEvent()
        data object OnCountrySelectorDismissed : ViewEvent()
        data object OnContinueClick : ViewEvent()
    }

    /**
     * countryCode is written into the result bundle by finishWithIdentifier, whichever kind of
     * option was chosen.
     */
    sealed interface Identifier {
        val countryCode: String
    }

    data class DocumentOptionIdentifier(
        override val countryCode: String,
        val identityType: IdentityType,
    ) : Identifier

    data class EkycOptionIdentifier(
        override val countryCode: String,
        val sourceId: String,
    ) : Identifier

    data class ViewState(
        val countryPickerDialog: CountryPickerDialog?,
        val titleText: CharSequence,
        val issuerCountry: IssuerCountry,
        val documents: DocumentsState,
        val footer: Footer,
    ) : BaseViewModel.ViewState.Content()

    /**
     * On a load failure nothing is emitted, so this stays null and countryItems stays empty; the
     * error goes to throwError along with stepName. Because stateInScope uses WhileSubscribed, the
     * load starts with the first collector and runs again after every collector has left and a new
     * one arrives.
     */
    private val countriesData: StateFlow<CountriesData?> = stateInScope(
        flow {
            val result = documentsInteractor.load(false)
            if (result.isFailure) {
                val error = result.exceptionOrNull() as Exception
                AppLogger.e(logTag, error.message ?: "", error)
                throwError(error, stepName)
                return@flow
            }
            emit(result.getOrNull()?.let { documentsInteractor.process(it) })
        }.flowOn(Dispatchers.IO),
        null,
    )

    private val countryItems: StateFlow<List<CountryItem>> =
        stateInScope(countriesData.map { it?.countries.orEmpty() }, emptyList())

    /**
     * Set by onSelectCountryClick, and cleared by hideCountryDialog or once identity types for a
     * newly selected country have loaded.
     */
    private val countryDialogShown = MutableStateFlow(false)
    private val selectedCountry = MutableStateFlow<CountryItem?>(null)

    /**
     * Each non-null country triggers a new lookup. An exception is logged and passed to
     * throwError, and then catch completes the flow, so later country changes load no new types
     * while the last value is kept. The dialog closes only after the types for the chosen country
     * arrive.
     */
    private val identityTypes: StateFlow<IdentityTypesInteractor.CountryIdentityTypes?> = stateInScope(
        selectedCountry
            .filterNotNull()
            .map { country -> identityTypesInteractor.getIdentityTypes(country.code) }
            .catch { error ->
                AppLogger.e(logTag, error.message ?: "", error)
                throwError(error, stepName)
            }
            .onEach { countryDialogShown.value = false }
            .flowOn(Dispatchers.IO),
        null,
    )

    /**
     * Yields null both before any types are loaded and when the loaded types carry no country
     * code, which keeps documentsFlow in Hidden.
     */
    private val documentItems: Flow<List<SelectableItem>?> = identityTypes.map { types ->
        val countryCode = types?.countryCode
        if (types == null || countryCode == null) null else buildDocumentItems(types, countryCode)
    }

    /**
     * Reads the country from selectedCountry at the moment new types arrive, not from the types
     * themselves. The eKYC list is rebuilt on every identityTypes emission.
     */
    private val ekycItems: Flow<List<SelectableItem>?> = identityTypes.map { types ->
        val countryCode = selectedCountry.value?.code
        if (types == null || countryCode == null) null else buildEkycItems(countryCode)
    }

    /**
     * Has no replay, so an emission reaches only current collectors; the collector in init keeps
     * selectedItem subscribed while viewModelScope is active.
     */
    private val onItemSelectedFlow = MutableSharedFlow<SelectableItem>()

    // Selection is reset whenever the country changes.
    private val selectedItem: StateFlow<SelectableItem?> = stateInScope(
        merge<SelectableItem?>(selectedCountry.map { null }, onItemSelectedFlow),
        null,
    )

    init {
        // Runs again whenever the country list changes, and each run overwrites any earlier
        // selection.
        countryItems.collectIn(viewModelScope) { countries ->
            // Preselected country first, then the one from the loaded data, then the first available.
            val preselected = preselectedCountryCode?.let { code -> countries.firstOrNull { it.code == code } }
            // Example: if preselectedCountryCode is "XX" and not in the list, but
            // countriesData.countryCode "YY" is, then YY is chosen. If neither code matches, the
            // first country is chosen. An empty list gives null, and no event is sent.
            val country = preselected
                ?: countries.firstOrNull { it.code == countriesData.value?.countryCode }
                ?: countries.firstOrNull()
            selectedCountry.value = country
            if (country != null) {
                // Delivers the event on viewModelScope's context, so the handler is not called
                // from the collector's context. The second argument is false here and true in
                // onCountrySelected.
                withContext(viewModelScope.coroutineContext) {
                    CoreServices.eventHandler?.onEvent(SNSEvent.CountrySelected(country.code, false))
                }
            }
        }

        // Nulls produced by country resets are skipped. A document option reports its identity
        // type value as the type, and an eKYC option reports its sourceId.
        selectedItem.collectIn(viewModelScope) { item ->
            if (item == null) return@collectIn
            val identifier = item.identifier
            val type = when (identifier) {
                is DocumentOptionIdentifier -> identifier.identityType.value
                is EkycOptionIdentifier -> identifier.sourceId
            }
            val event = SNSEvent.DocumentTypeSelected(identifier.countryCode, type)
            AppLogger.d(logTag, "Document option selected: $identifier")
            CoreServices.eventHandler?.onEvent(event)
        }

        // Auto-selects only when there is exactly one document option. A list made only of eKYC
        // sources is never auto-selected.
        documentItems.collectIn(viewModelScope) { items ->
            if (items != null && items.size == 1) {
                onItemSelected(items.first())
            }
        }
    }

    override fun buildViewStateFlow(context: BaseViewModel.DataContext): Flow<ViewState> = combine(
        countryPickerDialogFlow(),
        flowOfSuspend { selectorTitle(context.strings) },
        issuerCountryFlow(context.strings),
        documentsFlow(context.strings),
        footerFlow(context.strings),
    ) { countryPickerDialog, titleText, issuerCountry, documents, footer ->
        ViewState(
            countryPickerDialog = countryPickerDialog,
            titleText = titleText,
            issuerCountry = issuerCountry,
            documents = documents,
            footer = footer,
        )
    }.onStart {
        AppLogger.i(this@CountrySelectViewModel.logTag, "buildViewStateFlow")
    }

    override fun onViewEvent(event: BaseViewModel.Event) {
        when (event) {
            is ViewEvent.OnCountrySelected -> onCountrySelected(event.country)
            is ViewEvent.OnItemSelected -> onItemSelected(event.item)
            is ViewEvent.OnContinueClick -> onContinueClick()
            is ViewEvent.OnSelectCountryClick -> onSelectCountryClick()
            is ViewEvent.OnCountrySelectorDismissed -> hideCountryDialog()
        }
    }

    /**
     * Emits null while the dialog is hidden. When it is shown, the dialog's items follow the
     * current countryItems.
     */
    private fun countryPickerDialogFlow(): Flow<CountryPickerDialog?> = combine(
        countryItems.map { CountryPickerDialog(it) },
        countryDialogShown,
    ) { dialog, shown ->
        if (shown) dialog else null
    }

    /**
     * Title and placeholder are resolved once, when collection starts; after that only a country
     * change produces a new value.
     */
    private fun issuerCountryFlow(strings: DynamicRepository.Strings?): Flow<IssuerCountry> = flow {
        val title = countryPrompt(strings)
        val placeholder = countryPlaceholder(strings)
        emitAll(
            selectedCountry.map { country ->
                IssuerCountry(
                    title = title,
                    placeholder = placeholder,
                    selectedCountry = country,
                )
            }
        )
    }

    /**
     * Prompts are resolved once per collection, and each combined emission rebuilds the whole
     * chooser list.
     */
    private fun documentsFlow(strings: DynamicRepository.Strings?): Flow<DocumentsState> = flow {
        val idDocPrompt = idDocPrompt(strings)
        val idDocPromptShort = idDocPromptShort(strings)
        val ekycPrompt = ekycPrompt(strings)
        // Lazy, so the separator is looked up only when both sections are present, and the
        // empty-list text is parsed only when the Info state is actually needed.
        val divider by lazy { Divider(ekycSeparator(strings)) }
        val emptyListText by lazy { extensionsRepository.parse(listIsEmptyText(strings)) }
        emitAll(
            combine(documentItems, ekycItems, selectedItem) { documents, ekycSources, selected ->
                when {
                    documents == null && ekycSources == null -> DocumentsState.Hidden
                    // Example: documents null and ekycSources an empty list gives Info, because
                    // only the case where both lists are null counts as not loaded.
                    documents.isNullOrEmpty() && ekycSources.isNullOrEmpty() -> DocumentsState.Info(emptyListText)
                    else -> DocumentsState.Chooser(
                        chooserItems = buildList {
                            if (!documents.isNullOrEmpty()) {
                                // Example: two documents and no eKYC sources gives [SubTitle(long
                                // prompt), doc1, doc2]. One document and one source gives
                                // [SubTitle(short prompt), doc, divider, SubTitle(eKYC prompt),
                                // source]. A missing prompt just drops its SubTitle.
                                val prompt = if (ekycSources.isNullOrEmpty()) idDocPrompt else idDocPromptShort
                                prompt?.let { add(SubTitle(it)) }
                                addAll(documents)
                            }
                            if (!ekycSources.isNullOrEmpty()) {
                                if (!documents.isNullOrEmpty()) {
                                    add(divider)
                                }
                                ekycPrompt?.let { add(SubTitle(it)) }
                                addAll(ekycSources)
                            }
                        },
                        selectedItem = selected,
                    )
                }
            }
        )
    }

    /**
     * The continue button is enabled only while an item is selected, so it turns off again after
     * each country change.
     */
    private fun footerFlow(strings: DynamicRepository.Strings?): Flow<Footer> = flow {
        val footerText = extensionsRepository.parse(footerHtml(strings))
        val continueText = continueButtonText(strings)
        emitAll(
            selectedItem.map { item ->
                Footer(
                    text = footerText,
                    continueButton = ButtonState(text = continueText, enabled = item != null),
                )
            }
        )
    }

    /**
     * Titles are parsed from the strings returned by getStrings(), not from the strings passed to
     * buildViewStateFlow.
     */
    private suspend fun buildDocumentItems(
        types: IdentityTypesInteractor.CountryIdentityTypes,
        countryCode: String,
    ): List<SelectableItem> = types.identityTypes.map { type ->
        val identifier = DocumentOptionIdentifier(countryCode = countryCode, identityType = type)
        SelectableItem(
            identifier = identifier,
            title = extensionsRepository.parse(type.getTitle(getStrings())),
            drawableId = "IdentityType/${type.iconName}",
        )
    }

    /**
     * Returns an empty list, not null, when the config has no sources for the country. Sources
     * without a sourceId are dropped, and an eKYC title falls back to the raw id.
     */
    private suspend fun buildEkycItems(countryCode: String): List<SelectableItem> {
        val interactor = ekycInteractor
        val config = dynamicRepository.getConfig()
        val sources = interactor.sourcesByCountry(config.ekycConfig, stepName)?.get(countryCode)
        if (sources.isNullOrEmpty()) return emptyList()
        return sources.mapNotNull { source ->
            val id = source.sourceId ?: return@mapNotNull null
            val identifier = EkycOptionIdentifier(countryCode = countryCode, sourceId = id)
            SelectableItem(
                identifier = identifier,
                title = ekycSourceInteractor.title(id) ?: id,
                drawableId = "IdentityType/${source.iconName}",
            )
        }
    }

    /**
     * Does nothing when no item is selected.
     */
    private fun onContinueClick() {
        viewModelScope.launch {
            selectedItem.value?.let { finishWithIdentifier(it.identifier) }
        }
    }

    /**
     * The bundle always holds the country key plus exactly one type key:
     * result_selected_id_doc_type for documents, result_selected_ekyc_source for eKYC.
     */
    private fun finishWithIdentifier(identifier: Identifier) {
        val countryPair = "result_selected_country" to identifier.countryCode
        val typePair = when (identifier) {
            is DocumentOptionIdentifier -> "result_selected_id_doc_type" to identifier.identityType.value
            is EkycOptionIdentifier -> "result_selected_ekyc_source" to identifier.sourceId
        }
        finishWithResult(data = bundleOf(countryPair, typePair))
    }

    /**
     * Ignores null and reselection of the current country. Otherwise it clears selectedItem,
     * through the merge, and triggers a new identity types load.
     */
    private fun onCountrySelected(country: CountryItem?) {
        if (country != null && selectedCountry.value != country) {
            selectedCountry.value = country
            CoreServices.eventHandler?.onEvent(SNSEvent.CountrySelected(country.code, true))
        }
    }

    /**
     * Does nothing while there are no countries to show or while the dialog is already open.
     */
    private fun onSelectCountryClick() {
        if (countryItems.value.isEmpty()) return
        if (countryDialogShown.value) {
            AppLogger.d(logTag, "onSelectCountryClick: dialog already shown")
            return
        }
        countryDialogShown.value = true
    }

    /**
     * Goes through onItemSelectedFlow rather than setting state directly, so a later country
     * change can still reset the selection through the merge.
     */
    private fun onItemSelected(item: SelectableItem) {
        AppLogger.d(logTag, "onItemSelected: $item")
        viewModelScope.launch {
            onItemSelectedFlow.emit(item)
        }
    }

    private fun hideCountryDialog() {
        if (countryDialogShown.value) countryDialogShown.value = false
    }

    private fun continueButtonText(strings: DynamicRepository.Strings?): CharSequence? =
        resolveText(strings, "sns_step_%s_selector_action_continue")

    private fun countryPlaceholder(strings: DynamicRepository.Strings?): CharSequence? =
        resolveText(strings, "sns_step_%s_selector_country_placeholder")

    private fun countryPrompt(strings: DynamicRepository.Strings?): CharSequence? =
        resolveTexts(strings, "sns_step_%s_selector_country_prompt_short", "sns_step_%s_selector_country_prompt")

    private fun ekycSeparator(strings: DynamicRepository.Strings?): CharSequence? =
        resolveText(strings, "sns_step_%s_selector_ekyc_separator")

    private fun idDocPrompt(strings: DynamicRepository.Strings?): CharSequence? =
        resolveText(strings, "sns_step_%s_selector_iddoc_prompt")

    private fun idDocPromptShort(strings: DynamicRepository.Strings?): CharSequence? =
        resolveText(strings, "sns_step_%s_selector_iddoc_prompt_short")

    private fun ekycPrompt(strings: DynamicRepository.Strings?): CharSequence? =
        resolveText(strings, "sns_step_%s_selector_ekyc_prompt")

    /**
     * Falls back to an empty string, so the parser always receives a non-null value.
     */
    private fun listIsEmptyText(strings: DynamicRepository.Strings?): CharSequence =
        resolveText(strings, "sns_step_%s_selector_iddoc_listIsEmpty") ?: ""

    private fun footerHtml(strings: DynamicRepository.Strings?): CharSequence =
        resolveText(strings, "sns_step_%s_selector_footerHtml") ?: ""

    private fun selectorTitle(strings: DynamicRepository.Strings?): CharSequence =
        resolveText(strings, "sns_step_%s_selector_title") ?: ""

    /**
     * Example: with stepName "identity" and the title format, it looks up
     * "sns_step_identity_selector_title" and then "sns_step_defaults_selector_title". It returns
     * null when strings is null.
     */
    private fun resolveText(strings: DynamicRepository.Strings?, format: String): CharSequence? {
        if (strings != null) {
            return strings.findString(format.format(stepName), format.format("defaults"))
        }
        return null
    }

    // Step-specific keys are looked up first, then the "defaults" ones.
    private fun resolveTexts(strings: DynamicRepository.Strings?, vararg format: String): CharSequence? {
        // Example for countryPrompt: the lookup order is step short, step full, defaults short,
        // defaults full. That means a step's full prompt wins over the defaults' short one.
        val key = format.map { it.format(stepName) }
        val fallbackKey = format.map { it.format("defaults") }
        val keys = (key + fallbackKey).toTypedArray()
        if (strings != null) {
            return strings.findString(*keys)
        }
        return null
    }

    /**
     * Every derived state starts at initialValue, stays cold until it is collected, and stops its
     * upstream as soon as the last collector leaves.
     */
    private fun <T> stateInScope(flow: Flow<T>, initialValue: T): StateFlow<T> =
        flow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), initialValue)
}
