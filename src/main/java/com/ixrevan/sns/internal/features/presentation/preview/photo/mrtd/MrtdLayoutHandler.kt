package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.DialogContext
import com.ixrevan.sns.core.widget.SNSSecondaryButton
import com.ixrevan.sns.internal.core.analytics.AnalyticsTracker
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.common.applyButtonStyle
import com.ixrevan.sns.internal.core.presentation.common.BaseFragment
import com.ixrevan.sns.internal.core.presentation.intro.IntroScene
import com.ixrevan.sns.internal.features.data.model.common.MrtdDocument

/**
 * Handles layout management for the NFC MRTD screen UI.
 *
 * This class is responsible for:
 * - Observing the state of the [MrtdLayoutController] and updating UI accordingly
 * - Coordinating between different UI states (intro, reading, result)
 * - Delegating control button updates to MrtdButtonsHandler
 * - Managing custom instruction views via CustomLayoutStateHandler
 *
 * States:
 * - Intro: primary and secondary buttons
 * - Reading: secondary button only
 * - Success: no buttons
 * - Error: primary and secondary buttons
 */
internal class MrtdLayoutHandler(
    dialogContext: DialogContext,
    private val controllerProvider: () -> MrtdLayoutController,
    private val configProvider: () -> LayoutConfig
) : BaseFragment(dialogContext) {

    override val logTag: String = "MrtdLayoutHandler"

    /**
     * The controller is resolved once, on first use. LayoutConfig is re-read from its provider on every
     * access, so a changed LayoutConfig takes effect at the next read.
     */
    private val controller: MrtdLayoutController by lazy { controllerProvider.invoke() }
    private val config: LayoutConfig get() = configProvider.invoke()

    /**
     * The sub-handlers get lambdas instead of values, so each one reads the current config slice
     * when it needs it.
     */
    private val instructionSheet = MrtdInstructionBottomSheet(this) { config.controllerConfig }
    private val buttonsHandler = MrtdButtonsHandler(this, { instructionSheet.show() }) { config.buttonsConfig }
    private val customLayout = CustomLayoutStateHandler(this) { config.customConfig }

    private var layoutState: LayoutState? = null

    // Parent section groups
    private val groupIntro: View? by bindView(R.id.sns_intro_group)
    private val groupReading: Group? by bindView(R.id.sns_reading_group)
    private val groupResult: Group? by bindView(R.id.sns_result_group)

    // Buttons
    private val btnPrimary: Button? by bindView(R.id.sns_primary_button)
    private val btnSecondary: SNSSecondaryButton? by bindView(R.id.sns_secondary_button)

    /**
     * Configuration for the layout.
     *
     * @property instructionRes Instruction resource
     * @property idDocType Document type identifier
     * @property country Country code for document-specific instructions
     */
    data class LayoutConfig(
        val instructionRes: Int,
        val idDocType: String,
        val country: String
    ) {
        // These sub-configs are built once per LayoutConfig instance from its constructor values.
        val customConfig: CustomLayoutStateHandler.Config = CustomLayoutStateHandler.Config(idDocType, country)
        val controllerConfig: MrtdInstructionBottomSheet.Config = MrtdInstructionBottomSheet.Config(instructionRes, idDocType)
        val buttonsConfig: MrtdButtonsHandler.ButtonsConfig = MrtdButtonsHandler.ButtonsConfig(instructionRes)
    }

    override fun onViewCreated() {
        observeState(controller, ::onState)
    }

    override fun onViewDestroyed() {
        // Clearing the cached state makes the first state after a view re-creation count as
        // changed, so visibility and click listeners are applied again to the new views.
        layoutState = null
    }

    /**
     * Main entry point for rendering UI based on state changes.
     *
     * Delegates to:
     * - [renderContent] for updating content based on state (button text, styles, etc.)
     */
    private fun onState(state: MrtdLayoutController.State) {
        val nfcUiState = state.toLayoutState()
        // The comparison is on the coarse layout state, so Reading and ReadingInfo count as one
        // state (READING). Moving between them skips the layout setup below, but content and
        // buttons still update.
        val stateChanged = nfcUiState != layoutState

        if (stateChanged) {
            layoutState = nfcUiState

            // Show custom scene
            customLayout.showScene(nfcUiState.introScene)

            // Setup layout
            groupIntro?.isVisible = false
            groupReading?.isVisible = false
            groupResult?.isVisible = false

            if (!customLayout.isShowing()) {
                when (nfcUiState) {
                    LayoutState.INTRO -> groupIntro?.isVisible = true
                    LayoutState.READING -> groupReading?.isVisible = true
                    LayoutState.RESULT_SUCCESS,
                    LayoutState.RESULT_ERROR -> groupResult?.isVisible = true
                }
            }

            // Listeners are only set when the state changes. renderContent runs after this, so in
            // Error with a supportDocument the primary click goes to onSupportClick instead of
            // onRetryClick.
            applyLayoutState()
        }

        renderContent(state)

        if (!customLayout.isShowing()) {
            // The buttons handler is not updated while a custom view covers the layout.
            buttonsHandler.updateState(state, stateChanged)
        }
    }

    /**
     * Updates button texts and styles based on the current state.
     */
    private fun renderContent(state: MrtdLayoutController.State) {
        when (state) {
            is MrtdLayoutController.State.Intro -> {
                btnPrimary?.text = state.primaryText
                btnSecondary?.applyButtonStyle(state.secondaryStyle)
            }
            is MrtdLayoutController.State.Reading -> {
                btnSecondary?.text = state.text
            }
            is MrtdLayoutController.State.ReadingInfo -> {
                btnSecondary?.text = state.text
            }
            is MrtdLayoutController.State.Error -> {
                btnPrimary?.applyButtonStyle(state.primaryStyle)
                btnSecondary?.applyButtonStyle(state.secondaryStyle)

                state.supportDocument?.let { document ->
                    btnPrimary?.setOnClickListener { view -> onSupportClick(document, view) }
                }
            }
            else -> {}
        }
    }

    /**
     * Updates button visibility, outline and click listeners for the current layout state.
     */
    private fun applyLayoutState() {
        // Nothing happens when no state has been received yet.
        when (layoutState ?: return) {
            LayoutState.INTRO -> {
                btnPrimary?.isVisible = true
                btnSecondary?.isVisible = true
                btnSecondary?.setDrawOutline(false)

                // In Intro the primary button calls controller.retry(). In Error it calls
                // startReading() through onRetryClick.
                btnPrimary?.setOnClickListener(::onRetryButtonClick)
                btnSecondary?.setOnClickListener(::onSkipButtonClick)
            }

            LayoutState.READING -> {
                btnPrimary?.isVisible = false
                btnSecondary?.isVisible = true
                btnSecondary?.setDrawOutline(true)

                btnSecondary?.setOnClickListener(::onCancelClick)
            }

            LayoutState.RESULT_SUCCESS -> {
                btnPrimary?.isVisible = false
                btnSecondary?.isVisible = false
            }

            LayoutState.RESULT_ERROR -> {
                btnPrimary?.isVisible = true
                btnSecondary?.isVisible = true
                btnSecondary?.setDrawOutline(false)

                btnPrimary?.setOnClickListener(::onRetryClick)
                btnSecondary?.setOnClickListener(::onSkipClick)
            }
        }
    }

    /**
     * Maps the controller state to the UI layout state.
     */
    private fun MrtdLayoutController.State.toLayoutState(): LayoutState {
        return when (this) {
            is MrtdLayoutController.State.Intro -> LayoutState.INTRO
            is MrtdLayoutController.State.Reading -> LayoutState.READING
            is MrtdLayoutController.State.ReadingInfo -> LayoutState.READING
            is MrtdLayoutController.State.Success -> LayoutState.RESULT_SUCCESS
            is MrtdLayoutController.State.Error -> LayoutState.RESULT_ERROR
        }
    }

    /**
     * The scene name is passed to the custom instructions handler, so each layout state can get
     * its own custom view.
     */
    private val LayoutState.introScene: IntroScene get() = when (this) {
        LayoutState.INTRO -> IntroScene.MRTD_PREPARING
        LayoutState.READING -> IntroScene.MRTD_SCANNING
        LayoutState.RESULT_SUCCESS -> IntroScene.MRTD_SCANNED
        LayoutState.RESULT_ERROR -> IntroScene.MRTD_FAILED
    }

    // MARK: - Button Handlers

    private fun onRetryClick(view: View) {
        controller.startReading()
    }

    private fun onSupportClick(supportDocument: MrtdDocument, view: View) {
        AnalyticsTracker.trackButtonClick(analyticsDelegate, host.screen, host.idDocSetType, Control.RetryButton)
        host.appListener?.onDocumentClick(supportDocument)
    }

    private fun onSkipClick(view: View) {
        AnalyticsTracker.trackButtonClick(analyticsDelegate, host.screen, host.idDocSetType, Control.SkipButton)
        controller.skip()
    }

    private fun onCancelClick(view: View) {
        AnalyticsTracker.trackButtonClick(analyticsDelegate, host.screen, host.idDocSetType, Control.CancelButton)
        controller.cancel()
    }

    private fun onRetryButtonClick(view: View) {
        AnalyticsTracker.trackButtonClick(analyticsDelegate, host.screen, host.idDocSetType, Control.RetryButton)
        controller.retry()
    }

    private fun onSkipButtonClick(view: View) {
        AnalyticsTracker.trackButtonClick(analyticsDelegate, host.screen, host.idDocSetType, Control.SkipButton)
        controller.skip()
    }

    // MARK: - Layout State

    /**
     * UI state for the MRTD layout.
     *
     * These states correspond to different UI configurations:
     * - [INTRO]: Introduction screen with primary and Skip buttons
     * - [READING]: Reading in progress with Cancel button
     * - [RESULT_SUCCESS]: Success state without buttons
     * - [RESULT_ERROR]: Error state with Retry and Skip buttons
     */
    enum class LayoutState {
        INTRO,
        READING,
        RESULT_SUCCESS,
        RESULT_ERROR
    }
}
