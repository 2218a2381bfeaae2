package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder
import kotlinx.coroutines.launch
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.presentation.nfc.NfcReadController
import com.ixrevan.sns.internal.core.presentation.screen.base.BaseStepFragment
import com.ixrevan.sns.internal.features.data.model.common.MrtdDocument

/**
 * The chip read screen: scan starts listening for the tag (NFC reader mode while resumed), a
 * tag's IsoDep goes to the model's reader; leaving asks for confirmation first.
 */
internal class MrtdStepFragment : BaseStepFragment<MrtdViewModel>(), NfcAdapter.ReaderCallback {

    override val idDocSetType: String get() = document.document.type.value

    private val document: MrtdDocument
        get() = requireArguments().getParcelable(ARGS_MRTD_DOCUMENT)!!

    override val viewModel: MrtdViewModel by viewModels { MrtdViewModelFactory(this, serviceLocator, arguments) }

    override fun onResume() {
        super.onResume()
        NfcAdapter.getDefaultAdapter(requireContext())?.enableReaderMode(
            requireActivity(), this, NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null,
        )
    }

    override fun onPause() {
        NfcAdapter.getDefaultAdapter(requireContext())?.disableReaderMode(requireActivity())
        super.onPause()
    }

    override fun onTagDiscovered(tag: Tag) {
        IsoDep.get(tag)?.let { isoDep -> activity?.runOnUiThread { onIsoDep(isoDep) } }
    }

    /** A chip came near while listening: read it. */
    fun onIsoDep(isoDep: IsoDep) {
        if (viewModel.nfcReadController.state.value == NfcReadController.StateListening) {
            viewModel.nfcReadController.startReading(isoDep)
        }
    }

    override fun render(state: BaseViewModel.ViewState.Content) {
        val mrtd = state as? MrtdViewModel.MrtdRawState ?: return
        addText(mrtd.title, "title")
        addText(mrtd.hint, "hint")
        addText(
            when (val nfc = mrtd.nfc) {
                is NfcReadController.StateReading -> "READING ${nfc.progress}"
                NfcReadController.StateListening -> "LISTENING"
                NfcReadController.StateSuccess -> "SUCCESS"
                NfcReadController.StateError -> if (mrtd.accessRejected) "ACCESS_REJECTED" else "ERROR"
                else -> "IDLE"
            },
            "nfc_state",
        )
        addButton("NFC", "scan", enabled = mrtd.nfc == NfcReadController.StateIdle || mrtd.nfc == NfcReadController.StateError) {
            viewModel.onEvent(MrtdViewModel.Event.NfcAction)
        }
        addButton("×", "close") { viewModel.onEvent(MrtdViewModel.Event.Close) }
        showExitConfirmation(mrtd.exitShowing)
    }

    private var exitDialog: AlertDialog? = null

    /** The confirmation to leave the step, while the model asks for it. */
    private fun showExitConfirmation(show: Boolean) {
        if (!show) {
            exitDialog?.dismiss()
            exitDialog = null
            return
        }
        if (exitDialog?.isShowing == true) return
        viewLifecycleOwner.lifecycleScope.launch {
            val strings = viewModel.getStrings()
            exitDialog = SNSAlertDialogBuilder(requireContext())
                .setMessage(strings["sns_mrtdscan_alert_aboutToExit"])
                .setPositiveButton(strings["sns_alert_action_confirm"]) { _, _ -> viewModel.exitConfirmationState.confirm() }
                .setNegativeButton(strings["sns_alert_action_cancel"]) { _, _ -> viewModel.exitConfirmationState.cancel() }
                .setCancelable(false)
                .create()
                .also { SNSAlertDialogBuilder.showWithTheme(it) }
        }
    }

    override fun onDestroyView() {
        exitDialog?.dismiss()
        exitDialog = null
        super.onDestroyView()
    }

    companion object {
        private const val ARGS_MRTD_DOCUMENT = "ARGS_MRTD_DOCUMENT"

        fun newInstance(document: MrtdDocument): Fragment = MrtdStepFragment().apply {
            arguments = Bundle().apply { putParcelable(ARGS_MRTD_DOCUMENT, document) }
        }
    }
}
