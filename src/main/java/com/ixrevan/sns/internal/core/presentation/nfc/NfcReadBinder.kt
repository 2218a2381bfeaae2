/*
 * Listens for NFC chips only while the host screen is resumed and hands each chip to the
 * controller that controllerProvider returns at that moment. onCreated registers the pause
 * observer and onResumed turns reader mode on, so turning it on and off stays paired across pause
 * and resume. Chips arrive off the UI thread and are moved onto it before onIsoDep checks the
 * controller's state.
 */
package com.ixrevan.sns.internal.core.presentation.nfc

import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixrevan.sns.core.presentation.base.DialogContext
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.presentation.common.BaseFragment

/**
 * Joins a screen to the NFC reader: while the screen is resumed the device listens for chips
 * (reader mode), and a chip that comes near goes to the [NfcReadController]. A chip found while
 * the controller isn't waiting for one asks the screen to start ([onAction]) and is then read.
 * While NFC is turned off, [NfcDialog] asks to turn it on; dismissing it leaves
 * the step, as confirming the exit does.
 */
internal class NfcReadBinder(
    dialogContext: DialogContext,
    private val controllerProvider: () -> NfcReadController,
    private val onAction: () -> Unit,
) : BaseFragment(dialogContext), NfcAdapter.ReaderCallback {

    override val logTag: String = "NfcReadBinder"

    /**
     * The first callback shows the prompt only when an adapter exists and the flag says NFC is
     * off, so a device without NFC never sees it.
     */
    private val nfcDialog: NfcDialog = NfcDialog(
        this,
        { enabled -> if (!enabled && adapter() != null) showNfcPrompt() },
        { host.viewModel.finish(FinishReason.Closed()) },
    )

    private fun showNfcPrompt() {
        nfcDialog.showDialog()
    }

    private val pauseObserver = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            adapter()?.disableReaderMode(activity)
        }
    }

    override fun onCreated() {
        host.lifecycle.addObserver(pauseObserver)
    }

    override fun onResumed() {
        // NFC-A and NFC-B cover ISO 14443 chips, and skipping the NDEF check keeps the platform
        // from probing the tag for NDEF data first.
        adapter()?.enableReaderMode(
            activity, this,
            NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null,
        )
    }

    private fun adapter(): NfcAdapter? = NfcAdapter.getDefaultAdapter(context)

    override fun onTagDiscovered(tag: Tag) {
        // Tags without ISO-DEP support are dropped.
        val isoDep = IsoDep.get(tag) ?: return
        activity.runOnUiThread { onIsoDep(isoDep) }
    }

    /** A chip came near: read it, once the controller waits for one. */
    fun onIsoDep(isoDep: IsoDep) {
        val controller = controllerProvider()
        // In Listening the chip is read at once. In Reading and Success a further tap is ignored,
        // so nothing restarts. Any other state calls onAction first, so the screen starts before
        // reading.
        when (controller.state.value) {
            NfcReadController.StateListening -> controller.startReading(isoDep)
            is NfcReadController.StateReading, NfcReadController.StateSuccess -> Unit
            else -> {
                onAction()
                controller.startReading(isoDep)
            }
        }
    }
}
