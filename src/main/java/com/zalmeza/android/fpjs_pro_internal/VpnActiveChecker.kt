/*
 * Checks whether any current network uses VPN transport. If ACCESS_NETWORK_STATE is granted, it
 * returns the answer as Success(true) or Success(false). Without that permission it returns
 * Failure carrying KeyPairVariant.INSTANCE_A and queries no networks.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.device.Failure
import app.device.KeyPairVariant
import app.device.Result2
import app.device.Success
import app.device.ConnectivityHolder as CameraRegistry
import permissions.PermissionChecker

internal class VpnActiveChecker(
    private val connectivityHolder: CameraRegistry,
) : () -> Result2 {
    override fun invoke(): Result2 {
        val context = connectivityHolder.context as Context
        val cm = connectivityHolder.connectivityManager as ConnectivityManager?

        return if (PermissionChecker.checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            // Networks for which getNetworkCapabilities returns null are left out of the check.
            val networkCapabilities = cm!!.allNetworks.toList()
                .mapNotNull { network -> cm.getNetworkCapabilities(network) }
            // When no network reports capabilities, the list is empty and the answer is false.
            val isVpnConnected = networkCapabilities.isNotEmpty() && networkCapabilities.any { capabilities ->
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            }
            Success(isVpnConnected)
        } else {
            // The object that the code names is one of the two merged into KeyPairVariant.
            Failure(KeyPairVariant.INSTANCE_A)
        }
    }
}
