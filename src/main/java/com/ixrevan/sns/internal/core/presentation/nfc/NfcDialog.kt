/*
 * Shows a non-cancelable popup asking the user to turn on NFC, and reports the adapter's on/off
 * state to the caller through onStateChanged. The presenter's lifecycle hooks drive it.
 * onViewCreated checks the current state and registers a broadcast receiver on the application
 * context. onResumed checks the setting again and shows the popup while NFC is off.
 * onViewDestroyed unregisters the receiver. Both the receiver and the lifecycle checks go through
 * updateNfcState, which closes the popup once NFC is on and calls onStateChanged only when the
 * stored value changes. Popup shows, button clicks and dismissals are sent to analytics with the
 * current screen.
 */
package com.ixrevan.sns.internal.core.presentation.nfc

import androidx.core.content.ContextCompat
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.provider.Settings
import com.ixrevan.sns.core.presentation.base.DialogContext
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Popup
import com.ixrevan.sns.internal.core.analytics.popupClicked
import com.ixrevan.sns.internal.core.analytics.popupDismissed
import com.ixrevan.sns.internal.core.analytics.popupShown
import com.ixrevan.sns.internal.core.common.ConfigUtils
import com.ixrevan.sns.internal.core.common.NfcState
import com.ixrevan.sns.internal.core.presentation.common.AbstractDialogPresenter
import com.ixrevan.sns.internal.core.presentation.common.BaseFragment
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import androidx.appcompat.app.AlertDialog as h_2

internal class NfcDialog : AbstractDialogPresenter {

    override val logTag: String
        get() = nfcTag

    private val nfcTag = "NfcDialog"
    /**
     * Last value passed to onStateChanged; it starts as null, so the first real reading is always
     * reported.
     */
    private var nfcEnabled: Boolean? = null
    private val receiver = object : BroadcastReceiver() {

        // Only ACTION_ADAPTER_STATE_CHANGED is handled, and a missing extra defaults to STATE_OFF.
        // Transitional states count as disabled, so a phone that is still turning NFC on keeps the
        // popup open until STATE_ON arrives.
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                NfcAdapter.ACTION_ADAPTER_STATE_CHANGED -> {
                    val state = intent?.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)
                    when (state) {
                        NfcAdapter.STATE_ON -> updateNfcState(true)
                        NfcAdapter.STATE_TURNING_OFF -> updateNfcState(false)
                        NfcAdapter.STATE_OFF -> updateNfcState(false)
                        NfcAdapter.STATE_TURNING_ON -> updateNfcState(false)
                    }
                }
            }
        }
    }
    private val onStateChanged: (Boolean) -> Unit
    private val onDismissed: () -> Unit

    constructor(
        fragment: BaseFragment,
        onStateChanged: (Boolean) -> Unit,
        onDismissed: () -> Unit
    ) : super(fragment) {
        this.onStateChanged = onStateChanged
        this.onDismissed = onDismissed
    }

    constructor(
        dc: DialogContext,
        onStateChanged: (Boolean) -> Unit,
        onDismissed: () -> Unit
    ) : super(dc) {
        this.onStateChanged = onStateChanged
        this.onDismissed = onDismissed
    }

    /**
     * Runs each time the screen returns to the foreground, including after the user comes back
     * from the NFC settings screen opened by openNfcSettings.
     */
    override fun onResumed() {
        updateNfcState(isNfcEnabled)
        // When no dialog object exists, dialog?.isShowing is null rather than false, so this
        // branch does not show the popup in that case.
        if (isNfcEnabled.not() && dialog?.isShowing == false) {
            showDialog()
        }
    }

    override fun onViewCreated() {
        updateNfcState(isNfcEnabled)
        // A failed registration is logged and swallowed, so updates then come only from the checks
        // in onViewCreated and onResumed.
        try {
            logLifecycle("Registering NFC receiver.")
            // flag 2 registers the receiver as exported
            ContextCompat.registerReceiver(context.applicationContext, receiver, IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED), 2)
            logLifecycle("NFC receiver registered successfully.")
        } catch (e: Throwable) {
            logError("Receiver registering error", e)
        }
    }

    override fun onViewDestroyed() {
        super.onViewDestroyed()
        // Unregistering must use the same application context that registration used; an exception
        // here, such as after a failed registration, is logged instead of thrown.
        try {
            logLifecycle("Unregistering NFC receiver.")
            context.applicationContext.unregisterReceiver(receiver)
            logLifecycle("NFC receiver unregistered successfully.")
        } catch (e: Throwable) {
            logError("Receiver unregistering error", e)
        }
    }

    override fun showDialog() {
        super.showDialog()
    }

    /**
     * Read fresh from ConfigUtils on every access; any state other than NfcState.Enabled counts as
     * off.
     */
    private val isNfcEnabled: Boolean
        get() {
            val nfcState = ConfigUtils.nfcState(context)
            return nfcState == NfcState.Enabled
        }

    /**
     * The popup is closed on every true value, even an unchanged one, so a popup shown in the
     * meantime still goes away. The callback fires only on a change: the sequence false, false,
     * true invokes it twice, once with false and once with true.
     */
    private fun updateNfcState(value: Boolean?) {
        if (value == true) {
            dialog?.dismiss()
        }
        if (value != null && nfcEnabled != value) {
            nfcEnabled = value
            onStateChanged.invoke(value)
        }
    }

    /**
     * The user's return from this settings screen triggers onResumed, which checks the setting
     * again.
     */
    fun openNfcSettings() {
        activity.startActivity(Intent(Settings.ACTION_NFC_SETTINGS).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    private fun analyticsParams() = mapOf("fromScreen" to dialogContext.screen)

    /**
     * The popup cannot be cancelled, so the user has to press a button. AlertDialog buttons close
     * the dialog by default, so after Settings is pressed, onResumed shows it again if NFC is
     * still off.
     */
    override fun createDialog(strings: DynamicRepository.DynamicStrings): h_2 {
        return SNSAlertDialogBuilder(activity).apply {
            setCancelable(false)
            setTitle(strings["sns_dialog_nfc_title"])
            setMessage(strings["sns_dialog_nfc_message"])
            setPositiveButton(strings["sns_dialog_nfc_action_settings"], ::onSettingsClicked)
            setNegativeButton(strings["sns_alert_action_dismiss"], ::onDismissClicked)
        }.create()
    }

    /**
     * Fires for every dismissal, including the one updateNfcState causes when NFC turns on, not
     * only when the dismiss button is pressed.
     */
    override fun onDialogDismissed(di: DialogInterface) {
        analyticsDelegate.popupDismissed(dialogContext.screen, dialogContext.idDocSetType, analyticsParams(), Popup.NfcRequestPopup)
    }

    private fun onSettingsClicked(di: DialogInterface, i: Int) {
        analyticsDelegate.popupClicked(dialogContext.screen, dialogContext.idDocSetType, Control.SettingsButton, analyticsParams(), Popup.NfcRequestPopup)
        openNfcSettings()
    }

    /**
     * Hands control back to the caller through onDismissed; nfcEnabled and onStateChanged are left
     * untouched.
     */
    private fun onDismissClicked(di: DialogInterface, i: Int) {
        logLifecycle("MRTD screen: canceled - NFC disabled")
        analyticsDelegate.popupClicked(dialogContext.screen, dialogContext.idDocSetType, Control.DismissButton, analyticsParams(), Popup.NfcRequestPopup)
        onDismissed.invoke()
    }

    override fun onDialogShown(di: DialogInterface) {
        analyticsDelegate.popupShown(dialogContext.screen, dialogContext.idDocSetType, analyticsParams(), Popup.NfcRequestPopup)
    }

}
