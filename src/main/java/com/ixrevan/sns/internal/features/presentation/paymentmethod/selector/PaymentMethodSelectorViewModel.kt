/*
 * Drives a payment-method selection screen for one document step. Options are built from the step
 * config's payment methods: an empty list reports an error, a single option is handed to the
 * auto-open controller, and in every case the selected key is mapped into view states. Picking an
 * item logs analytics and updates that key. Continue re-fetches the options, finds the one
 * matching the key and fires an open event only for card options. The selected key is the state
 * shared between rendering and event handling.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseDocumentViewModel
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.analytics.AnalyticsTracker
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.utils.DocCaptureLogger
import com.ixrevan.sns.internal.features.domain.utils.TaggedLogger
import com.ixrevan.sns.internal.features.domain.utils.withTag
import com.ixrevan.sns.internal.features.presentation.paymentmethod.PaymentMethodItem as PaymentMethodOption
import com.ixrevan.sns.internal.features.presentation.paymentmethod.PaymentMethodListBuilder.buildItems as buildPaymentMethodOptions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The document's type is used both to find its step in the config and as the analytics doc type.
 */
internal class PaymentMethodSelectorViewModel(
    private val document: Document,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BaseDocumentViewModel<PaymentMethodSelectorViewModel.ViewState>(commonRepository, dynamicRepository) {

    private val logger: TaggedLogger = DocCaptureLogger().withTag("SNSPaymentMethodSelector")

    /**
     * Passed with the error raised when no options exist.
     */
    override val documentType: String
        get() = "PAYMENT_METHODS"

    // ── Analytics ─────────────────────────────────────────────────────────────

    private val screenAnalytics = AnalyticsTracker(
        screen = Screen.PaymentMethodsSelectorScreen,
        docType = document.type.value,
    )

    // ── Selection state ───────────────────────────────────────────────────────

    private val selectedKey = MutableStateFlow<String?>(null)

    // ── Auto-open controllers ────────────────────────────────────────────────

    private val selectorHelper = AutoOpenController(
        ::fireOpenEventFor,
        { finish(FinishReason.Cancelled) },
        logger,
    )

    // ── View types ────────────────────────────────────────────────────────────

    data class ViewState(
        val title: CharSequence,
        val sectionHeader: CharSequence,
        val continueButtonText: CharSequence,
        val continueEnabled: Boolean,
        val items: List<SelectableItem>,
    ) : BaseDocumentViewModel.ScreenState.Content()

    data class SelectableItem(
        val typeKey: String,
        val title: CharSequence,
        val isSelected: Boolean,
    )

    // ── Resume / open flow ────────────────────────────────────────────────────

    fun openPaymentMethodFlow() {
        // Refresh events also land here, so a refresh re-runs the auto-open handling.
        selectorHelper.onResumed()
    }

    // ── State-based override ──────────────────────────────────────────────────

    override fun buildViewStateFlow(state: BaseDocumentViewModel.State): Flow<ViewState> {
        val options = getPaymentMethods(state)
        // With zero options the error is reported under documentType, and the empty view state is
        // still returned below.
        if (options.isEmpty()) {
            logger.log("buildViewStateFlow: 0 options → throwError")
            throwError(IllegalStateException("No payment methods available for applicant"), documentType)
        } else if (options.size == 1) {
            logger.log("buildViewStateFlow: 1 options → requestAutoOpen")
            // The controller was built with fireOpenEventFor as its callback. The view state is
            // still built, so the one option also appears as a list item.
            selectorHelper.requestAutoOpen(options.single())
        }
        return buildViewState(state, options)
    }

    private fun getPaymentMethods(state: BaseDocumentViewModel.State?): List<PaymentMethodOption> {
        // A null anywhere in the chain (no state, no config, no matching step, no payment methods)
        // yields an empty list. An empty list leads to the error branch in buildViewStateFlow.
        val types = state?.config?.findStep(document.type)?.paymentMethods
            ?.let(::buildPaymentMethodOptions)
            ?: emptyList()
        return types
    }

    override fun handleEvent(event: BaseDocumentViewModel.ViewEvent) {
        // Only these three event types are handled; any other event is ignored.
        when (event) {
            is Refresh -> openPaymentMethodFlow()
            is OnItemSelected -> onItemSelected(event.typeKey)
            is Submit -> onContinueClicked()
        }
    }

    // ── View state ────────────────────────────────────────────────────────────

    fun buildViewState(state: BaseDocumentViewModel.State, options: List<PaymentMethodOption>): Flow<ViewState> {
        // При первой отрисовке, если selected ещё не выбран — берём дефолт из options.
        val current = selectedKey
        // Only the first option becomes the default, and only while nothing is selected.
        // compareAndSet keeps a key that onItemSelected wrote in the meantime. Example: with
        // options [A, B], no selection gives A, but an earlier pick of B stays B.
        if (current.value == null) {
            options.firstOrNull()?.typeKey?.let { current.compareAndSet(null, it) }
        }
        val strings = state.strings
        // Each change of selectedKey rebuilds the whole state. Missing strings fall back to empty
        // text. Continue is disabled only while the key is null, which after the default above
        // happens only with no options.
        return selectedKey.map { selected ->
            ViewState(
                title = strings?.getString("sns_paymentmethods_selector_title") ?: "",
                sectionHeader = strings?.getString("sns_paymentmethods_selector_section") ?: "",
                continueButtonText = strings?.getString("sns_paymentmethods_selector_action_continue") ?: "",
                continueEnabled = selected != null,
                items = options.map { type ->
                    SelectableItem(
                        typeKey = type.typeKey,
                        title = strings?.getString(type.titleKey) ?: "",
                        isSelected = type.typeKey == selected,
                    )
                },
            )
        }
    }

    // ── Event handlers ────────────────────────────────────────────────────────

    fun onItemSelected(typeKey: String) {
        logger.log("onItemSelected, typeKey=$typeKey")
        // The chosen key is recorded in analytics before the selection changes.
        screenAnalytics.trackControl(Control.ListItem, mapOf("selected" to typeKey))
        selectedKey.value = typeKey
    }

    private fun onContinueClicked() {
        // Continue does nothing until a key has been set.
        val current = selectedKey.value ?: return
        logger.log("onContinueClicked, selected=$current")
        screenAnalytics.trackControl(Control.ContinueButton, mapOf("selected" to current))
        viewModelScope.launch {
            // Options are read again from freshly fetched state. If the selected key is no longer
            // among them, no event fires.
            getPaymentMethods(fetchOptions())
                .firstOrNull { it.typeKey == current }
                ?.let(::fireOpenEventFor)
        }
    }

    private fun fireOpenEventFor(type: PaymentMethodOption) {
        // Only card options open a flow; every other option type is silently dropped.
        when (type) {
            is PaymentMethodOption.Card ->
                fireEvent(OpenBankCardEvent(photosAmount = type.photosAmount))

            else -> Unit
        }
    }

    /**
     * Carries the photo amount that the card option was configured with.
     */
    data class OpenBankCardEvent(val photosAmount: PhotosAmount) : BaseViewModel.ViewModelEvent
}
