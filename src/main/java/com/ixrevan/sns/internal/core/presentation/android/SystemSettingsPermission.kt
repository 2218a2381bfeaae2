/*
 * Drives the request for write access to system settings through a dialog presenter.
 * requestSystemSettings calls onGranted at once when Settings.System.canWrite is true. Otherwise
 * it shows an explanatory dialog, but only while hasShownInSession is still false. Choosing OK
 * sets waitingForReturnFromSettings and opens the settings screen, and the next onResumed clears
 * that flag and calls onGranted only if access is now present. Both flags are delegated to
 * booleanArgument under the companion keys instead of being plain fields.
 */
package com.ixrevan.sns.internal.core.presentation.android

import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.ixrevan.sns.core.presentation.base.DialogContext
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder
import com.ixrevan.sns.internal.core.analytics.PermissionPayload
import com.ixrevan.sns.internal.core.common.openSettings
import com.ixrevan.sns.internal.core.presentation.common.AbstractDialogPresenter
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

internal class SystemSettingsPermission constructor(
    context: DialogContext,
    private val onGranted: () -> Unit,
    private val onCancelled: () -> Unit,
) : AbstractDialogPresenter(context) {

    override val logTag: String = "SystemSettings"

    var hasShownInSession: Boolean by booleanArgument(SYSTEM_SETTINGS_HAS_SHOWN, false)
    private var waitingForReturnFromSettings: Boolean by booleanArgument(SYSTEM_SETTINGS_WAITING_FOR_RETURN, false)

    override fun onResumed() {
        // The flag is cleared whether or not access was granted, so later resumes do not check
        // again. Returning without access calls neither onGranted nor onCancelled.
        if (waitingForReturnFromSettings) {
            waitingForReturnFromSettings = false
            if (canWriteSystemSettings()) {
                onGranted.invoke()
            }
        }
    }

    fun requestSystemSettings() {
        if (canWriteSystemSettings()) {
            onGranted.invoke()
        } else if (!hasShownInSession) {
            // The flag is set before the dialog is shown, so a second request made while the
            // dialog is open shows nothing.
            hasShownInSession = true
            showDialog()
        }
    }

    fun getPermissionStatus(): Map<String, Boolean> {
        // Reports nothing while the fragment is detached. Otherwise it returns a single entry
        // keyed by the WRITE_SYSTEM_SETTINGS payload value.
        return if (fragment.context != null) {
            mapOf(PermissionPayload.WRITE_SYSTEM_SETTINGS.value to canWriteSystemSettings())
        } else {
            emptyMap()
        }
    }

    fun canWriteSystemSettings(): Boolean {
        return Settings.System.canWrite(context)
    }

    override fun createDialog(strings: DynamicRepository.DynamicStrings): AlertDialog {
        return SNSAlertDialogBuilder(context)
            .setMessage(strings.getString("sns_alert_lackOfSettingsPermissions"))
            .setPositiveButton(
                strings.getString("sns_alert_action_ok"),
            ) { _, _ ->
                waitingForReturnFromSettings = true
                // waitingForReturnFromSettings is set before leaving so that onResumed on return
                // knows to check again.
                activity.openSettings()
            }
            .setNegativeButton(strings.getString("sns_alert_action_dont_show")) { _, _ -> onCancelled.invoke() }
            .setNeutralButton(strings.getString("sns_alert_action_cancel")) { _, _ ->
                // no op
            }
            .create()
    }

    companion object {
        private const val SYSTEM_SETTINGS_HAS_SHOWN = "SYSTEM_SETTINGS_HAS_SHOWN"
        private const val SYSTEM_SETTINGS_WAITING_FOR_RETURN = "SYSTEM_SETTINGS_WAITING_FOR_RETURN"
    }
}
