/*
 * Builds a JSON payload of device signals with three parts: "device" from stable(), "moment" from
 * moment(), and a SHA-256 "fingerprint" of the device part. Every signal goes through putSignal,
 * which runs its collector inside runCatching, stores the outcome under the signal's name, and
 * lists failing names with their status under "unavailable" in the same object. The SDK's
 * collectors are invoked as functions. Holder classes carry the system services those collectors
 * read. currentLocation and sensorReadings block the calling thread while they wait for results.
 */
package app.device

import android.content.Context
import android.hardware.Sensor
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.os.Build
import app.menu.PopupMenuHolder
import app.timing.DeviceTimer
import app.util.ResultAccess
import app.util.runWithTimeoutDefault
import auth.ActiveAuthenticationResult
import com.zalmeza.android.fpjs_pro_internal.ActivityManagerProvider
import com.zalmeza.android.fpjs_pro_internal.AutoTimeZoneSettingProvider
import com.zalmeza.android.fpjs_pro_internal.CameraInfoCollector
import com.zalmeza.android.fpjs_pro_internal.ContentResolverProvider
import com.zalmeza.android.fpjs_pro_internal.CpuCoreCountProvider
import com.zalmeza.android.fpjs_pro_internal.CpuInfoParser
import com.zalmeza.android.fpjs_pro_internal.HexByteFormatter
import com.zalmeza.android.fpjs_pro_internal.InputManagerProvider
import com.zalmeza.android.fpjs_pro_internal.LastKnownLocationCollector
import com.zalmeza.android.fpjs_pro_internal.LocationCollector
import com.zalmeza.android.fpjs_pro_internal.NetworkTransportChecker
import com.zalmeza.android.fpjs_pro_internal.PhoneTypeProvider
import com.zalmeza.android.fpjs_pro_internal.RootStatFsProvider
import com.zalmeza.android.fpjs_pro_internal.SensorListProvider
import com.zalmeza.android.fpjs_pro_internal.SensorManagerProvider
import com.zalmeza.android.fpjs_pro_internal.SimCountryIsoProvider
import com.zalmeza.android.fpjs_pro_internal.TimeZoneIdProvider
import com.zalmeza.android.fpjs_pro_internal.TotalMemoryProvider
import com.zalmeza.android.fpjs_pro_internal.TotalStorageProvider
import com.zalmeza.android.fpjs_pro_internal.UserManagerProvider
import com.zalmeza.android.fpjs_pro_internal.UserProfileCollector
import com.zalmeza.android.fpjs_pro_internal.VpnActiveChecker
import common.ValueHolder
import io.sentry.android.core.internal.util.f_2
import io.sentry.n1_2
import io.sentry.o1_2
import org.json.JSONArray
import org.json.JSONObject
import sensors.SensorManagerHolder
import java.security.MessageDigest

/**
 * Runs the SDK's collectors on this device and gathers what they read into the request payload.
 * A collector that fails (no service, no permission, a missing setting) gives null for its signal
 * and is listed under UNAVAILABLE; the others still run. Signal names here are this class's own: the SDK keeps its names encoded.
 */
internal class DeviceSignals(private val context: Context) {

    /** Signals that describe the device itself and enter the fingerprint. */
    fun stable(): JSONObject {
        val signals = JSONObject()
        // These three lookups run outside putSignal, so an exception from ActivityManagerProvider
        // or SensorManagerProvider aborts stable() entirely. Only the RootStatFsProvider
        // construction is guarded, and a failure there becomes null. The memory and storage
        // signals share the resulting holder.
        val activityManager = ActivityManagerProvider(context)()
        val storage = ActiveAuthenticationResult(activityManager, runCatching { RootStatFsProvider() }.getOrNull())
        val sensorHolder = SensorManagerHolder(SensorManagerProvider(context)())
        // The order of these calls fixes the JSON key order, and with it the fingerprint.
        // Reordering or renaming signals here changes every device's fingerprint.
        signals.putSignal("build") { build() }
        signals.putSignal("cpuCores") { CpuCoreCountProvider() }
        signals.putSignal("totalMemory") { TotalMemoryProvider(storage)() }
        signals.putSignal("totalStorage") { TotalStorageProvider(storage)() }
        signals.putSignal("sensors") {
            // Each sensor is reduced to the two values of its pair, first then second.
            SensorListProvider(sensorHolder)().map { listOf(it.first, it.second) }
        }
        signals.putSignal("cameras") {
            // Each camera contributes its name, type and orientation, in that order.
            CameraInfoCollector()().map { listOf(it.cameraName, it.cameraType, it.cameraOrientation) }
        }
        signals.putSignal("userProfiles") {
            val options = UserProfileCollector(ValueHolder(UserManagerProvider(context)(EmptyHolder.INSTANCE)))(EmptyHolder.INSTANCE)
            listOf(options.retries, options.cache, options.logging)
        }
        // Stores the enum's name, so the text does not depend on ordinal values.
        signals.putSignal("phoneType") { PhoneTypeProvider(telephony())().name }
        return signals
    }

    /**
     * Signals of the moment: /proc/cpuinfo (on some processors it reports the current clock), the
     * time zone, its automatic setting, the SIM's country, VPN use (on any network and on the
     * active one; both need ACCESS_NETWORK_STATE), the input devices, the last known locations,
     * the current location and readings of the sensors.
     */
    fun moment(): JSONObject {
        val signals = JSONObject()
        signals.putSignal("cpuInfo") { cpuInfo() }
        signals.putSignal("timeZone") { TimeZoneIdProvider(EmptyHolder.INSTANCE) }
        signals.putSignal("autoTimeZone") { AutoTimeZoneSettingProvider(f_2(ContentResolverProvider(context)()))() }
        signals.putSignal("simCountry") { SimCountryIsoProvider(telephony())() }
        // One holder feeds both VPN checks, so the ConnectivityManager is looked up only once. A
        // null manager is passed through as it is.
        val connectivity = ConnectivityHolder(context, context.getSystemService(ConnectivityManager::class.java))
        signals.putSignal("vpn") { VpnActiveChecker(connectivity)() }
        signals.putSignal("activeNetworkVpn") { NetworkTransportChecker(connectivity)() }
        signals.putSignal("inputDevices") { inputDevices() }
        // Each fix becomes provider, countries, mock flag and age. An empty list counts as a
        // success, not a failure.
        signals.putSignal("locations") { lastKnownLocations().map { it.toJson() } }
        // Any failure in currentLocation, including the timeout, is recorded as a failed location
        // signal.
        signals.putSignal("location") { currentLocation().toJson() }
        signals.putSignal("sensorReadings") { sensorReadings() }
        return signals
    }

    /** Both groups, with the fingerprint of the stable one. */
    fun collect(): JSONObject {
        // stable() is computed once and reused, so the fingerprint hashes exactly the device
        // object that is sent.
        val stable = stable()
        return JSONObject()
            .put("device", stable)
            .put("moment", moment())
            .put("fingerprint", fingerprint(stable))
    }

    fun lastKnownLocations(): List<LocationInfo> {
        // Without a LocationManager the result is an empty list, which putSignal stores as a
        // success.
        val manager = context.getSystemService(LocationManager::class.java) ?: return emptyList()
        val collected = ArrayList<LocationInfo>()
        // A provider without permission yields no fix (its lookup fails and is skipped).
        LastKnownLocationCollector(locationInfoProvider(manager), 1, collected)(EmptyHolder.INSTANCE)
        return collected
    }

    /**
     * The current fix of LocationCollector, run as the SDK runs a collector (on its pool, at most a
     * second: runWithTimeoutDefault), and described like the last known ones. No fix (no
     * permission, no provider enabled, none given in time) fails the signal.
     */
    private fun currentLocation(): LocationInfo {
        // The manager may be null; it is handed to the collector as it is.
        val manager = context.getSystemService(LocationManager::class.java)
        // ResultAccess.getOrNull turns a failed or timed-out run into null, and the elvis then
        // turns that null into the exception that fails the signal.
        val fix = ResultAccess.getOrNull(runWithTimeoutDefault { LocationCollector(o1_2(context, manager))(EmptyHolder.INSTANCE) })
            as Location? ?: throw IllegalStateException("no current location")
        // The fix's provider, or an empty string when it has none, is passed along. The !! makes a
        // null description fail the signal as well.
        return LocationInfoProvider.getAndroidLocationInfo(locationInfoProvider(manager), fix, fix.provider.orEmpty(), 1)!!
    }

    private fun locationInfoProvider(manager: LocationManager?): LocationInfoProvider {
        // A Geocoder is built only when the platform has a backend for it; otherwise the provider
        // receives null.
        val geocoder = if (Geocoder.isPresent()) Geocoder(context) else null
        return LocationInfoProvider(PopupMenuHolder(context, manager, geocoder), DeviceTimer())
    }

    /**
     * What each sensor sends while SensorReadTask listens (its name and the first three values of
     * each event), all sensors at once on the SDK's pool; a sensor that sends nothing gives an
     * empty list.
     */
    private fun sensorReadings(): JSONArray {
        // The !! turns a missing SensorManager into an exception, which fails the whole
        // sensorReadings signal.
        val manager = SensorManagerProvider(context)()!!
        val reader = n1_2(0, manager, SENSOR_SETTINGS, false)
        // Every sensor is submitted before any result is awaited, so all of them are read
        // concurrently.
        val reads = manager.getSensorList(Sensor.TYPE_ALL).map { it to SharedExecutors.executor.submit(SensorReadTask(reader, it, 0)) }
        // get() blocks on each sensor in list order and has no timeout of its own. An exception in
        // any one task fails the whole signal.
        return JSONArray(reads.map { (sensor, read) ->
            JSONObject().put("name", sensor.name).put("readings", JSONArray(read.get() as List<*>))
        })
    }

    /**
     * Built anew on each call. The TelephonyManager may be null, and the collectors receive it as
     * it is.
     */
    private fun telephony() = DelegateHolder(context.getSystemService(TelephonyManager::class.java))

    /** Name, vendor and product id and source classes of each input device (virtual ones too). */
    private fun inputDevices(): JSONArray {
        // As with sensors, a missing InputManager fails only this signal.
        val manager = InputManagerProvider(context)()!!
        // getInputDevice gives null for a device removed after the id list was taken, and
        // mapNotNull drops it.
        return JSONArray(manager.inputDeviceIds.toList().mapNotNull { manager.getInputDevice(it) }.map {
            JSONObject().put("name", it.name).put("vendor", it.vendorId).put("product", it.productId)
                .put("sources", it.sources).put("virtual", it.isVirtual)
        })
    }

    /**
     * These Build fields come from the system image, so this part stays the same from run to run.
     */
    private fun build(): JSONObject = JSONObject()
        .put("manufacturer", Build.MANUFACTURER)
        .put("brand", Build.BRAND)
        .put("model", Build.MODEL)
        .put("device", Build.DEVICE)
        .put("hardware", Build.HARDWARE)
        .put("sdk", Build.VERSION.SDK_INT)
        .put("release", Build.VERSION.RELEASE)
        .put("buildFingerprint", Build.FINGERPRINT)

    private fun cpuInfo(): JSONObject {
        val info = CpuInfoParser()()
        // Each item is a Pair of a name and a value. A later duplicate name overwrites the earlier
        // key.
        fun pairs(list: List<Any>) = JSONObject().apply {
            list.forEach { (it as Pair<*, *>).let { p -> put(p.first as String, p.second) } }
        }
        @Suppress("UNCHECKED_CAST")
        return JSONObject()
            .put("common", pairs(info.commonInfo))
            .put("processors", JSONArray(info.perProcessorInfo.map { pairs(it as List<Any>) }))
    }

    /**
     * ageMillis goes in as given, which is one reason this part belongs to moment rather than
     * device.
     */
    private fun LocationInfo.toJson() = JSONObject()
        .put("provider", provider)
        .put("countries", JSONArray(countries))
        .put("mock", isMock)
        .put("ageMillis", ageMillis)

    /**
     * Each signal goes in as a JsonPayload: its value wrapped for JSON, with status ZERO; a
     * collector that fails (throws, or answers a Failure) gives JSON null with status MINUS_ONE,
     * and its status is listed under "unavailable".
     */
    private inline fun JSONObject.putSignal(name: String, read: () -> Any?) {
        // runCatching catches any Throwable from read, Errors included, and the outcome is
        // converted to the app's result type.
        val outcome = app.util.ResultConversions.fromKotlinResult(runCatching(read))
        // Collectors that answer a Result2 themselves (the VPN checks) give it as it is.
        val result = ((outcome as? Success)?.value as? Result2) ?: outcome
        // ResultObserver sees every outcome, successful or not, before it is stored.
        app.util.ResultObserver.observe(result)
        val signal = if (result is Success) {
            JsonPayload(name, result.value, StatusCode2.ZERO)
        } else {
            JsonPayload(name, null, StatusCode2.MINUS_ONE)
        }
        put(signal.name, signal.payload)
        // The "unavailable" object is created on the first failure only, so a group where every
        // signal succeeds has no such key. A failed vpn adds the entry vpn with MINUS_ONE's code
        // to it.
        if (signal.callback.code != StatusCode2.ZERO.code) {
            (optJSONObject(UNAVAILABLE) ?: JSONObject().also { put(UNAVAILABLE, it) }).put(signal.name, signal.callback.code)
        }
    }

    companion object {
        /**
         * The key of the failures object, shared by both groups. A signal with this name would
         * collide with it.
         */
        const val UNAVAILABLE = "unavailable"

        /**
         * The SDK's default sensor settings (DeviceInfoCollector2.DEFAULT_CONFIG: 1.5 s, at most 30
         * events, 5000 us apart) with the primary group, which SensorReadTask's mode 0 reads,
         * switched on.
         */
        private val SENSOR_SETTINGS = Settings2(true, 1500L, 30, 5000, false, 1500L, 30, 5000, true, true, 100L, 1, false)

        /**
         * SHA-256 of the signals' JSON text as lowercase hex. JSONObject keeps insertion order, so
         * the same device gives the same text and the same fingerprint.
         */
        @JvmStatic
        fun fingerprint(stable: JSONObject): String =
            MessageDigest.getInstance("SHA-256")
                .digest(stable.toString().toByteArray(Charsets.UTF_8))
                .joinToString("") { HexByteFormatter(it) }
    }
}
