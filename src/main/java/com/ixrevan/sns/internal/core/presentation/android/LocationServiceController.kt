/*
 * Shows a dialog asking the user to turn on device location and reports the outcome through two
 * callbacks. Choosing settings sets a flag held by booleanArgument and opens the system location
 * settings. The next onResumed clears that flag and checks again: it calls onLocationEnabled if
 * location is now on, or shows the dialog again if not. Cancel calls onCancelled.
 */
package com.ixrevan.sns.internal.core.presentation.android

import androidx.core.location.LocationManagerCompat
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.ixrevan.sns.core.presentation.base.DialogContext
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder
import com.ixrevan.sns.internal.core.presentation.common.AbstractDialogPresenter
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

internal class LocationServiceController(
    dialogContext: DialogContext,
    private val onLocationEnabled: () -> Unit,
    private val onCancelled: () -> Unit
) : AbstractDialogPresenter(dialogContext) {

    private val serviceKey = "LocationService"

    private val waitingForReturnFromSettingsDelegate = booleanArgument(
        "LOCATION_SERVICE_WAITING_FOR_RETURN",
        false
    )
    private var waitingForReturnFromSettings by waitingForReturnFromSettingsDelegate

    override val logTag: String
        get() = serviceKey

    /**
     * Acts only on a resume that follows the settings screen. The flag is cleared first so later
     * resumes do not repeat the check, and onSettingsClicked sets it again if the dialog is shown
     * once more.
     */
    override fun onResumed() {
        if (waitingForReturnFromSettings) {
            waitingForReturnFromSettings = false
            proceedIfLocationEnabled()
        }
    }

    private fun proceedIfLocationEnabled() {
        if (isLocationEnabled()) {
            onLocationEnabled()
        } else {
            showDialog()
        }
    }

    /**
     * A missing LocationManager counts as location being off, so the dialog is shown instead of
     * the success callback.
     */
    private fun isLocationEnabled(): Boolean =
        context.getSystemService(LocationManager::class.java)?.let { LocationManagerCompat.isLocationEnabled(it) } ?: false

    override fun createDialog(strings: DynamicRepository.DynamicStrings) =
        SNSAlertDialogBuilder(context)
            .setMessage(strings.getString("sns_alert_lackOfLocationPermissions"))
            .setPositiveButton(strings.getString("sns_alert_action_settings")) { dialog, which -> onSettingsClicked(dialog, which) }
            .setNegativeButton(strings.getString("sns_alert_action_cancel")) { dialog, which -> onCancelClicked(dialog, which) }
            .create()

    private fun onCancelClicked(dialog: DialogInterface, which: Int) {
        onCancelled()
    }

    private fun onSettingsClicked(dialog: DialogInterface, which: Int) {
        // Set before leaving so that onResumed, on return from settings, knows to check again.
        waitingForReturnFromSettings = true
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    internal companion object
}
