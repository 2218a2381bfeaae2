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
import app.adapter2.CameraRegistry

/**
 * Checks whether the active network uses a VPN transport.
 * Returns a failure when the network state permission isn't granted.
 */
class NetworkTransportChecker(
    private val connectivityHolder: CameraRegistry
) : () -> Any {
    override operator fun invoke(): Any {
        // The permission is checked first, so the ConnectivityManager is never queried without it.
        if (PermissionChecker.checkSelfPermission(
                connectivityHolder.store as Context, Manifest.permission.ACCESS_NETWORK_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return Failure(StateKind.PERMISSION_DENIED)
        }
        val connectivityManager =
            (connectivityHolder.helper as ConnectivityManager)
        // Throws NullPointerException when there is no active network or no capabilities; only a
        // missing permission yields a Failure.
        val activeNetwork = connectivityManager.activeNetwork!!
        val networkCapabilities =
            (connectivityHolder.helper as ConnectivityManager).getNetworkCapabilities(activeNetwork)!!
        return Success(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
    }
}
