/*
 * Turns the callback-based single-fix request into a Task by completing a TaskCompletionSource.
 * Each check before the request throws, and the catch turns that into a failed Task, so
 * fetchLocation itself never throws to the caller.
 */
package geo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Asks the platform LocationManager for one current fix and hands it over as a Task. The Task
 * fails when the app holds no location permission, the device has no location service or no
 * provider is enabled; it succeeds with null when the provider gives no fix.
 */
class LocationClient(private val context: Context) {

    fun fetchLocation(): Task<Location?> {
        val source = TaskCompletionSource<Location?>()
        try {
            // Either fine or coarse permission is enough to pass this check.
            val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
            if (!granted) throw SecurityException("no location permission")
            val manager = context.getSystemService(LocationManager::class.java)
                ?: throw IllegalStateException("no location service")
            // Takes the first enabled provider in PROVIDERS order; for example, with GPS off and
            // network on, network is used.
            val provider = PROVIDERS.firstOrNull { manager.isProviderEnabled(it) }
                ?: throw IllegalStateException("no location provider enabled")
            // The null cancellation signal means the request cannot be cancelled. Runnable::run
            // runs the callback on whatever thread the platform uses. trySetResult ignores a
            // completion if the Task is already done.
            manager.getCurrentLocation(provider, null, Runnable::run) { source.trySetResult(it) }
        } catch (e: Exception) {
            // Any exception from the steps above, including one thrown by getCurrentLocation, ends
            // up as the Task's failure.
            source.trySetException(e)
        }
        return source.task
    }

    private companion object {
        // Most precise first.
        val PROVIDERS = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)
    }
}
