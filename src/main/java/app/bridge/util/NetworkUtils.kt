/*
 * Builds a network observer, falling back to a NoopObserver when ConnectivityManager is missing,
 * ACCESS_NETWORK_STATE is not granted or construction throws, and converts throwables and error
 * codes into React Native WritableMaps.
 */
package app.bridge.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import app.compat.PermissionHelper
import app.fallback.NoopObserver
import app.network.Logger2
import app.network.NetworkCallback
import app.observer.NetworkObserver
import app.retrofit.NetworkAwareHelper
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

fun createNetworkObserver(
    context: Context,
    callback: NetworkCallback,
    logger: Logger2?
): NetworkObserver {
    // Get ConnectivityManager
    val manager = context.getSystemService(ConnectivityManager::class.java)

    // Check permission
    if (manager == null || PermissionHelper.checkPermission(
            context,
            Manifest.permission.ACCESS_NETWORK_STATE
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        // Logs only when the logger's level is at or below the message's level.
        if (logger != null && logger.level <= 5) {
            logger.log("NetworkObserver", 5, "Unable to register network observer.", null)
        }

        return NoopObserver(25)
    }

    // Any exception from NetworkAwareHelper is wrapped and logged instead of propagating.
    try {
        return NetworkAwareHelper(manager, callback)
    } catch (e: Exception) {
        if (logger != null) {
            val error = RuntimeException("Failed to register network observer.", e)

            if (logger.level <= 6) {
                logger.log("NetworkObserver", 6, null, error)
            }
        }

        return NoopObserver(25)
    }
}

/**
 * Recurses down the cause chain, nesting each cause under a "cause" key.
 */
fun Throwable.errorToMap(): WritableMap {
    return Arguments.createMap().apply {
        putString("message", message)
        putString("stacktrace", this@errorToMap.stackTraceToString())
        cause?.let { putMap("cause", it.errorToMap()) }
    }
}

fun buildErrorMap(code: String, message: String, cause: Throwable? = null): WritableMap {
    return Arguments.createMap().apply {
        putString("code", code)
        putString("message", message)
        // cause is null when none is given; userInfo is always written as null.
        putMap("cause", cause?.errorToMap())
        putMap("userInfo", null)
    }
}
