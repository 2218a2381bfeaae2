/*
 * Decides whether NFC document reading can proceed, returning the first failed check as an
 * MRTDError or null when every check passes. The module flag and the permission result are each
 * computed once per instance and then cached. The adapter state is read again on every validate
 * call.
 */
package com.ixrevan.sns.internal.features.domain.mrtd

import android.Manifest
import com.ixrevan.sns.internal.core.common.ConfigUtils
import com.ixrevan.sns.internal.core.common.NfcModule
import com.ixrevan.sns.internal.core.common.NfcState
import com.ixrevan.sns.internal.core.common.PermissionUtils
import com.ixrevan.sns.internal.core.domain.AppDependencies
import com.ixrevan.sns.internal.features.data.model.common.MRTDError
import com.ixrevan.sns.internal.log.AppLogger

internal class MrtdNfcChecker(
    private val adapterProvider: () -> NfcState,
    private val permissionProvider: () -> Boolean
) {

    /**
     * Besides caching the module flag, the first access also checks the adapter just for logging,
     * so the first validate reads the adapter state twice.
     */
    private val moduleEnabled = lazy {
        val result = NfcModule.isEnabled()
        AppLogger.d("SumSubNfc", "NFC module enabled: $result")
        AppLogger.d("SumSubNfc", "NFC has capability: ${checkAdapterState(adapterProvider())}")
        result
    }

    /**
     * Later permission changes are not seen by this instance.
     */
    private val hasPermission = lazy {
        permissionProvider()
    }

    constructor(appDependencies: AppDependencies) : this(
        adapterProvider = { ConfigUtils.getNfcState(appDependencies.context) },
        permissionProvider = { PermissionUtils.hasPermission(appDependencies.context, Manifest.permission.NFC) }
    )

    /**
     * Checks stop at the first failure, so a disabled module yields ModuleNotFound even when
     * hardware is missing, and permission is only queried once both earlier checks pass.
     */
    fun validate(): MRTDError? = when {
        !isModuleEnabled() -> MRTDError.ModuleNotFound
        !checkAdapterState(adapterProvider()) -> MRTDError.HardwareUnavailable
        !hasNfcPermission() -> MRTDError.ModuleMisconfigured
        else -> null
    }

    private fun isModuleEnabled(): Boolean = moduleEnabled.value

    private fun hasNfcPermission(): Boolean = hasPermission.value

    /**
     * Only Ready and Supported count as available.
     */
    private fun checkAdapterState(state: NfcState): Boolean {
        val isAvailable =  when (state) {
            NfcState.Ready, NfcState.Supported -> true
            else -> false
        }
        AppLogger.d("SumSubNfc", "NFC message: ${state.describe()}")
        if (state is NfcState.Error) {
            AppLogger.e("SumSubNfc", "NFC Error", state.cause)
        }
        return isAvailable
    }
}
