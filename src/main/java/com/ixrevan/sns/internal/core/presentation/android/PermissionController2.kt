/*
 * Drives a permission request for a fixed set of Permission objects, with the PermissionController
 * view model holding the checking state. checkAndRequestPermissions either reports that everything
 * is granted or starts checking. onState then finishes the flow, shows a settings dialog, or sends
 * runtime permission names to permissionLauncher, whose result feeds back through
 * updateMissingPermissions. The dialog either asks again or opens a settings screen and sets
 * waitingForReturnFromSettings, which onResumed clears before re-reporting. onViewCreated must run
 * before any request, since it creates the launcher and starts observing state.
 */
package com.ixrevan.sns.internal.core.presentation.android

import androidx.fragment.app.c0_2
import com.ixrevan.sns.core.presentation.base.DialogContext
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder
import com.ixrevan.sns.internal.core.common.ConfigUtils
import com.ixrevan.sns.internal.core.common.PermissionUtils
import com.ixrevan.sns.internal.core.presentation.common.AbstractDialogPresenter
import com.ixrevan.sns.internal.core.presentation.common.BaseFragment
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository.DynamicStrings
import h.b_2
import app.core2.h_2

class PermissionController2 : AbstractDialogPresenter {

    private val screenName = "Permission"

    private val permissions: Set<Permission>
    private val viewModelProvider: () -> Any
    /**
     * Permissions for which this returns true are left out of getMissingPermissions. The default {
     * false } keeps every permission.
     */
    private val filter: Permission.() -> Boolean
    private val onAllGranted: () -> Unit
    private val onDenied: () -> Unit

    /**
     * Resolved on first use, so viewModelProvider must return a PermissionController by then or
     * the cast throws.
     */
    private val viewModel: PermissionController by lazy {
        viewModelProvider() as PermissionController
    }

    /**
     * Held through the booleanArgument delegate under this key, default false. While true,
     * checkAndRequestPermissions returns early and onResumed re-reports the permissions.
     */
    private var waitingForReturnFromSettings: Boolean by booleanArgument("PERMISSION_WAITING_FOR_SETTINGS", false)

    private var permissionLauncher: b_2<Array<String>>? = null

    constructor(
        dialogContext: DialogContext,
        permissions: Set<Permission>,
        viewModelProvider: () -> Any,
        filter: (Permission.() -> Boolean) = { false },
        onAllGranted: () -> Unit = {},
        onDenied: () -> Unit = {}
    ) : super(dialogContext) {
        this.permissions = permissions
        this.viewModelProvider = viewModelProvider
        this.filter = filter
        this.onAllGranted = onAllGranted
        this.onDenied = onDenied
    }

    constructor(
        fragment: BaseFragment,
        permissions: Set<Permission>,
        viewModelProvider: () -> Any,
        filter: (Permission.() -> Boolean) = { false },
        onAllGranted: () -> Unit = {},
        onDenied: () -> Unit = {}
    ) : super(fragment) {
        this.permissions = permissions
        this.viewModelProvider = viewModelProvider
        this.filter = filter
        this.onAllGranted = onAllGranted
        this.onDenied = onDenied
    }

    override val tag: String
        get() = screenName

    override fun onResumed() {
        if (waitingForReturnFromSettings) {
            waitingForReturnFromSettings = false
            // Passes false here, whereas updateMissingPermissions passes true for the same set.
            viewModel.updatePermissions(filterNotGranted(getMissingPermissions()), false)
        }
    }

    override fun onViewCreated() {
        // The key joins permission names with underscores, e.g. CAMERA and MICROPHONE give
        // "CAMERA_MICROPHONE". Every result re-reports the still-missing permissions.
        permissionLauncher = registerForResult(
            permissions.joinToString("_") { it.name },
            c0_2(3),
        ) { updateMissingPermissions() }
        observeState(viewModel, ::onState)
    }

    override fun onViewDestroyed() {
        super.onViewDestroyed()
        permissionLauncher?.b()
        // Cleared so the ?. calls in onState and in the dialog skip the launcher until
        // onViewCreated registers it again.
        permissionLauncher = null
    }

    fun checkAndRequestPermissions() {
        if (waitingForReturnFromSettings) {
            // We need to wait until the user returns from the settings activity
            return
        }

        // Clear any previous state.
        viewModel.reset()
        val notGrantedPermissions = filterNotGranted(getMissingPermissions())
        if (notGrantedPermissions.isEmpty()) {
            // All permissions were granted already
            onAllGranted()
        } else {
            // Some permissions were not granted. Let's start checking them
            viewModel.startChecking(notGrantedPermissions)
        }
    }

    /**
     * Groups all permissions by payload.value, ignoring filter. A group is true only if every
     * member passes invokeCreate, e.g. one granted and one denied member give false.
     */
    fun getGrantedStateByGroup(): Map<String, Boolean> {
        if (host.context == null) {
            return emptyMap()
        }
        return permissions
            .groupBy { it.payload.value }
            .mapValues { (_, permissions) -> permissions.all { it.invokeCreate() } }
    }

    // Notification permissions are checked by their channel, all others by the runtime permission if they have one
    private fun Permission.invokeCreate(): Boolean {
        if (this is Permission.NotificationsPermission) {
            return PermissionUtils.isNotificationChannelEnabled(context, channelId)
        }
        // A permission with no runtime permission name counts as granted.
        val permissionName = permission ?: return true
        return PermissionUtils.isPermissionGranted(context, permissionName)
    }

    fun getMissingPermissions(): Set<Permission> {
        return permissions.filterNot(filter).toSet()
    }

    private fun filterNotGranted(permissions: Set<Permission>): Set<Permission> {
        return permissions.filterNot { it.invokeCreate() }.toSet()
    }

    /**
     * Selects by type alone, returning every AlertPermission in the given set.
     */
    private fun filterRequiresSettings(permissions: Set<Permission>): Set<Permission.AlertPermission> {
        return permissions.filterIsInstance<Permission.AlertPermission>().toSet()
    }

    private fun Permission.invokeDestroy() {
        // Set before leaving for settings, so new checks wait and onResumed re-reports the
        // permissions on return.
        waitingForReturnFromSettings = true
        if (this is Permission.NotificationsPermission) {
            ConfigUtils.openNotificationSettings(activity)
            return
        }
        ConfigUtils.openAppSettings(activity)
    }

    private fun onState(state: PermissionController.State) {
        if (state is PermissionController.CheckingState) {
            val notGrantedPermissions = filterNotGranted(state.permissions)
            val hasAllPermissions = notGrantedPermissions.isEmpty()
            // True when no AlertPermission is left ungranted. Other ungranted permissions do not
            // block completion once runtime permissions were asked for.
            val hasAllRequiredPermissions = filterRequiresSettings(notGrantedPermissions).isEmpty()
            if (state.permissionsChanged) {
                analyticsDelegate.track(mapOf("hasAllPermissions" to hasAllPermissions))
            }
            when {
                // E.g. after asking, a denied permission that is not an AlertPermission still ends
                // here, while a denied AlertPermission falls through to the dialog branch.
                hasAllPermissions || state.askedForRuntimePermissions && hasAllRequiredPermissions -> {
                    // All permissions or at least all alert-able ones were granted
                    viewModel.reset()
                    onAllGranted()
                }
                state.askedForRuntimePermissions -> {
                    // Runtime permissions were already requested: show the settings dialog
                    showDialog()
                }
                else -> {
                    // If no ungranted permission has a runtime name there is nothing to launch, so
                    // the state is re-reported with true and this handler returns.
                    val permissionsToRequest = notGrantedPermissions.mapNotNull { it.permission }.takeIf { it.isNotEmpty() } ?: run { updateMissingPermissions(); return }
                    // Request the missing runtime permissions
                    permissionLauncher?.a(permissionsToRequest.toTypedArray())
                }
            }
        }
    }

    fun updateMissingPermissions() {
        viewModel.updatePermissions(filterNotGranted(getMissingPermissions()), true)
    }

    override fun createDialog(strings: DynamicStrings): h_2? {
        val state = viewModel.state.value

        if (state is PermissionController.CheckingState) {
            // No dialog is built unless the checking state holds an AlertPermission, and only the
            // first one found is shown.
            val permission = filterRequiresSettings(state.permissions).firstOrNull() ?: return null
            val resourceId = strings.get(permission.alertMessage)
            return SNSAlertDialogBuilder(context)
                .setMessage(resourceId)
                .setCancelable(false)
                .setPositiveButton(
                    strings.get("sns_alert_action_settings")
                ) { _, _ ->
                    val permissionToRequest = permission.permission
                    // When a rationale should be shown, the permission is requested again in
                    // place. Otherwise, or when it has no runtime name, the user is sent to
                    // settings.
                    if (permissionToRequest != null && host.shouldShowRequestPermissionRationale(permissionToRequest)) {
                        permissionLauncher?.a(arrayOf(permissionToRequest))
                    } else {
                        permission.invokeDestroy()
                    }
                }
                .setNegativeButton(
                    strings.get("sns_alert_action_cancel")
                ) { _, _ ->
                    viewModel.reset()
                    // Cancel ends the flow: the view model is reset and then onDenied runs.
                    onDenied()
                }
                .create()
        }

        return null
    }

    companion object
}
