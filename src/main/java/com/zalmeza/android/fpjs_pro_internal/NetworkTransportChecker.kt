/*
 * Reports whether the active network has the VPN transport. The result is a Success holding that
 * Boolean, or a Failure with PERMISSION_DENIED when ACCESS_NETWORK_STATE isn't granted.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.device.Failure
import app.device.StateKind
import app.device.Success
import permissions.PermissionChecker
import app.device.ConnectivityHolder as CameraRegistry

/**
 * Checks whether the active network uses a VPN transport.
 * Returns a failure when the network state permission isn't granted.
 */
class NetworkTransportChecker(
    private val connectivityHolder: CameraRegistry
) : () -> Any {
    override operator fun invoke(): Any {
        // The permission is checked first because the ConnectivityManager calls below require it.
        if (PermissionChecker.checkSelfPermission(
                connectivityHolder.context as Context, Manifest.permission.ACCESS_NETWORK_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return Failure(StateKind.PERMISSION_DENIED)
        }
        val connectivityManager =
            (connectivityHolder.connectivityManager as ConnectivityManager)
        // Both !! assertions throw NullPointerException when there is no active network or no
        // capabilities for it. That case therefore escapes as an exception rather than as a
        // Failure.
        val activeNetwork = connectivityManager.activeNetwork!!
        val networkCapabilities =
            (connectivityHolder.connectivityManager as ConnectivityManager).getNetworkCapabilities(activeNetwork)!!
        return Success(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
    }
}
