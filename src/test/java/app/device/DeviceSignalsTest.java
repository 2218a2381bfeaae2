/*
 * Checks that DeviceSignals reads the simulated Robolectric device into its JSON payload: the
 * stable "device" part, the per-call "moment" part, and a fingerprint derived from the stable
 * part. Each test shapes the device through Robolectric shadows (sensors, settings, location,
 * telephony, connectivity, permissions) and then builds a fresh DeviceSignals, so every read sees
 * the shadow state set just before it. A signal that cannot be read is expected as a null value
 * plus an entry under DeviceSignals.UNAVAILABLE, while the other signals in the same object are
 * still filled in.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSensor;

/** The SDK's collectors read this (Robolectric) device into the payload. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSignalsTest {
    /**
     * Robolectric gives each test a new application and resets shadow state, so sensors or
     * permissions set in one test do not carry over to the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void collectsTheDeviceIntoThePayload() throws Exception {
        // The one-sensor assertion below relies on the shadow sensor manager listing nothing but
        // this gyroscope.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));

        JSONObject payload = new DeviceSignals(app).collect();

        JSONObject device = payload.getJSONObject("device");
        assertEquals(Build.MANUFACTURER, device.getJSONObject("build").getString("manufacturer"));
        assertEquals(Runtime.getRuntime().availableProcessors(), device.getInt("cpuCores"));
        assertEquals(1, device.getJSONArray("sensors").length());
        assertEquals(1, device.getJSONArray("userProfiles").getInt(0));
        assertEquals(java.util.TimeZone.getDefault().getID(), payload.getJSONObject("moment").getString("timeZone"));
        assertEquals(64, payload.getString("fingerprint").length());
    }

    @Test
    public void theFingerprintFollowsTheDeviceOnly() throws Exception {
        // Two separate instances read the same device, so equal fingerprints show that the value
        // depends on the device and not on the instance. Adding an accelerometer then changes it,
        // which shows that the sensor list is part of stable().
        String first = DeviceSignals.fingerprint(new DeviceSignals(app).stable());
        String again = DeviceSignals.fingerprint(new DeviceSignals(app).stable());
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        String withSensor = DeviceSignals.fingerprint(new DeviceSignals(app).stable());

        assertEquals(first, again);
        assertNotEquals(first, withSensor);
        assertTrue(first.matches("[0-9a-f]{64}"));
    }

    @Test
    public void aMissingSettingMarksOnlyItsOwnSignalUnavailable() throws Exception {
        // Robolectric's device has no automatic-time-zone setting: getInt throws, the rest stays.
        android.provider.Settings.Global.putString(app.getContentResolver(), android.provider.Settings.Global.AUTO_TIME_ZONE, null);
        JSONObject moment = new DeviceSignals(app).moment();

        // isNull holds both for an absent key and for JSONObject.NULL, so this only shows that no
        // value was read; the -1 under UNAVAILABLE is what marks this signal as failed, while
        // timeZone stays readable.
        assertTrue(moment.isNull("autoTimeZone"));
        assertEquals(-1, moment.getJSONObject(DeviceSignals.UNAVAILABLE).getInt("autoTimeZone"));
        assertTrue(moment.has("timeZone"));
        assertFalse(moment.getJSONObject(DeviceSignals.UNAVAILABLE).has("timeZone"));
    }

    @Test
    public void onlyProvidersWithAFixGiveALocation() {
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is enabled but has no location yet, so a count of zero shows that enabled providers
        // without a last known location are left out.
        int withoutFix = new DeviceSignals(app).lastKnownLocations().size();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.5);
        fix.setLongitude(13.4);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        fix.setMock(true);
        shadowOf(manager).simulateLocation(fix);

        java.util.List<LocationInfo> given = new DeviceSignals(app).lastKnownLocations();

        assertEquals(0, withoutFix);
        LocationInfo gps = given.stream().filter(i -> i.getProvider().equals(LocationManager.GPS_PROVIDER)).findFirst().get();
        assertTrue(gps.isMock());
    }

    @Test
    public void cpuInfoHasOneSectionPerProcessorWithoutItsNumber() throws Exception {
        // Robolectric runs on the host JVM, so this counts the "processor" lines of the host's
        // /proc/cpuinfo; where that file is absent, readAllLines throws and the test fails.
        long processors = java.nio.file.Files.readAllLines(java.nio.file.Paths.get("/proc/cpuinfo")).stream()
                .filter(line -> line.matches("processor\\s*:.*")).count();

        org.json.JSONArray sections = new DeviceSignals(app).moment().getJSONObject("cpuInfo").getJSONArray("processors");

        assertEquals(processors, sections.length());
        assertFalse(sections.getJSONObject(0).has("processor"));
    }

    @Test
    public void theSimAndVpnAreReadOnADeviceThatGivesThemOnly() throws Exception {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimCountryIso("de");
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), vpn);

        // The same telephony and VPN setup is read twice, once with ACCESS_NETWORK_STATE refused
        // and once granted, so any difference between the two moments comes from that permission
        // alone.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        JSONObject refused = new DeviceSignals(app).moment();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        JSONObject given = new DeviceSignals(app).moment();

        assertEquals("GSM", new DeviceSignals(app).stable().getString("phoneType"));
        assertEquals("de", given.getString("simCountry"));
        assertTrue(given.getBoolean("vpn"));
        assertTrue(given.getBoolean("activeNetworkVpn"));
        // With the permission refused, both VPN signals are unreadable: vpn is null and
        // activeNetworkVpn is marked -1. simCountry is still read, so it does not depend on this
        // permission.
        assertTrue(refused.isNull("vpn"));
        assertEquals(-1, refused.getJSONObject(DeviceSignals.UNAVAILABLE).getInt("activeNetworkVpn"));
        assertEquals("de", refused.getString("simCountry"));
    }
}
