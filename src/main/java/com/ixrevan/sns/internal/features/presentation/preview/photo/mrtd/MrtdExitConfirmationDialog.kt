/*
 * Shows a confirm/cancel alert that asks the user about leaving the MRTD scan, driven entirely by
 * the view model's state: StateShowing opens the dialog and StateIdle dismisses it. Each button
 * first sends a popup-control analytics event with Popup.MrtdExitPopup and then calls confirm or
 * cancel on the view model, which clears the showing state so the observer dismisses the dialog.
 * Dialog shown and dismissed callbacks report the same popup to analytics. The view model is built
 * from the factory only on first access.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.ixrevan.sns.core.presentation.base.DialogContext
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Popup
import com.ixrevan.sns.internal.core.presentation.common.AbstractDialogPresenter
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

internal class MrtdExitConfirmationDialog(
    dialogContext: DialogContext,
    viewModelFactory: () -> MrtdExitConfirmationViewModel
) : AbstractDialogPresenter(dialogContext) {

    private companion object {
        private const val screenName = "MrtdExitConfirmation"
    }

    /**
     * The lazy delegate runs the factory once, on first use, so every observer and click handler
     * shares one view model instance.
     */
    private val viewModel by lazy(viewModelFactory)

    /**
     * A getter rather than a stored map, so each analytics event carries the host's screen at the
     * moment it fires.
     */
    private val analyticsParams
        get() = mapOf("fromScreen" to host().screen)

    private fun idDocSetType(): String {
        return host().idDocSetType
    }

    override fun onDialogShown(di: DialogInterface) {
        analytics().trackPopupShown(
            host().screen,
            idDocSetType(),
            analyticsParams,
            Popup.MrtdExitPopup
        )
    }

    override fun onDialogDismissed(di: DialogInterface) {
        analytics().trackPopupClosed(
            host().screen,
            idDocSetType(),
            analyticsParams,
            Popup.MrtdExitPopup
        )
    }

    override val logTag: String
        get() = screenName

    override fun onViewCreated() {
        // The when covers both State subtypes, so every emission either shows or dismisses the
        // dialog.
        observeState(viewModel) { state ->
            when (state) {
                MrtdExitConfirmationViewModel.StateShowing -> showDialog()
                MrtdExitConfirmationViewModel.StateIdle -> dismissCurrentDialog()
            }
        }
    }

    override fun showDialog() {
        super.showDialog()
    }

    /**
     * Analytics is recorded before confirm, so the event is sent before the view model clears its
     * flag and runs its confirm callback.
     */
    private val onConfirmClick = DialogInterface.OnClickListener { _, _ ->
        analytics().trackPopupControlClick(
            host().screen,
            idDocSetType(),
            Control.ConfirmButton,
            analyticsParams,
            Popup.MrtdExitPopup
        )
        viewModel.confirm()
    }

    private val onCancelClick = DialogInterface.OnClickListener { _, _ ->
        analytics().trackPopupControlClick(
            host().screen,
            idDocSetType(),
            Control.CancelButton,
            analyticsParams,
            Popup.MrtdExitPopup
        )
        viewModel.cancel()
    }

    /**
     * setCancelable(false) blocks back-press and outside-touch dismissal, so the dialog closes
     * only through a button or an idle state, and each button clears the view model's showing
     * flag.
     */
    override fun createDialog(strings: DynamicRepository.DynamicStrings): AlertDialog {
        return SNSAlertDialogBuilder(context())
            .setMessage(strings.getString("sns_mrtdscan_alert_aboutToExit"))
            .setPositiveButton(strings.getString("sns_alert_action_confirm"), onConfirmClick)
            .setNegativeButton(strings.getString("sns_alert_action_cancel"), onCancelClick)
            .setCancelable(false)
            .create()
    }
}
