/*
 * Runs IdentificationRequest against a MockWebServer that answers with framed JSON, and checks how
 * each kind of answer becomes a Success or a Failure with a typed error. setUp points the stored
 * identification settings at the server and names the response fields. answer() frames a reply and
 * queues it, and each identify() sends one request and consumes the next queued reply in order.
 * Requests the server received are read back through the same codec so the payload can be
 * inspected.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import identification.IdentificationResult;
import identification.RequestFailed;
import identification.ResponseCannotBeParsed;
import identification.TooManyRequests;
import identification.UnknownApiError;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** An identification against a local server standing in for the identification service. */
@RunWith(RobolectricTestRunner.class)
public class IdentificationRequestTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * decrypt turns JSON into a frame and encrypt reads a frame back to its JSON, as
     * PayloadCodecTest shows; encrypt also inflates a compressed frame, so request bodies read
     * back either way.
     */
    private final PayloadCodec codec = new PayloadCodec(null, null, false);

    @Before
    public void setUp() throws Exception {
        // Starts the server, then stores its /identify address and the field names used in its
        // answers. commit() writes synchronously, so the settings are in place before any request
        // reads them.
        server.start();
        // Field names chosen by this test for its server's answers.
        context.getSharedPreferences(IdentificationSettings.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(IdentificationSettings.ENDPOINT, server.url("/identify").toString())
                .putString(IdentificationSettings.REQUEST_ID_KEY, "rid")
                .putString(IdentificationSettings.ERROR_KEY, "err")
                .putString(IdentificationSettings.ERROR_CODE_KEY, "kind")
                .putString(IdentificationSettings.ERROR_MESSAGE_KEY, "text")
                .commit();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The reply body is the raw frame bytes, framed the way a server answer is expected to arrive.
     */
    private void answer(String json) {
        byte[] frame = codec.decrypt(json.getBytes(StandardCharsets.UTF_8));
        server.enqueue(new MockResponse().setBody(new Buffer().write(frame)));
    }

    /**
     * Every call builds a new request and client; the map passed here ends up under "tag" in the
     * payload, as the first test checks.
     */
    private Result2 identify() {
        return new IdentificationRequest(context, new OkHttpClient())
                .send(Collections.singletonMap("linkedId", "user-7"));
    }

    @Test
    public void identificationSendsTheSignalsAndReadsTheVisitor() throws Exception {
        answer("{\"rid\":\"r-1\",\"products\":{\"identification\":{\"data\":{\"result\":"
                + "{\"visitorId\":\"v-42\",\"visitorFound\":true,\"confidence\":{\"score\":0.97}}}}}}");

        Result2 result = identify();

        // If identify() returned a Failure, this cast throws ClassCastException and fails the
        // test.
        IdentificationResult visitor = (IdentificationResult) ((Success) result).value;
        assertEquals("r-1", visitor.getRequestId());
        assertEquals("v-42", visitor.getVisitorId());
        assertEquals(0.97, visitor.getConfidence().getScore(), 1e-9);
        assertTrue(visitor.getVisitorFound());
        // The server got the framed, compressed payload with this device's signals and the tag.
        RecordedRequest sent = server.takeRequest();
        assertEquals("POST", sent.getMethod());
        JSONObject payload = new JSONObject(new String(codec.encrypt(sent.getBody().readByteArray()), StandardCharsets.UTF_8));
        assertEquals(Build.MODEL, payload.getJSONObject("device").getJSONObject("build").getString("model"));
        assertEquals("user-7", payload.getJSONObject("tag").getString("linkedId"));
        // The fingerprint sent equals one recomputed from the sent "device" object, so it is
        // derived from exactly the device data in the payload.
        assertEquals(DeviceSignals.fingerprint(payload.getJSONObject("device")), payload.getString("fingerprint"));
    }

    @Test
    public void serverErrorsBecomeTheirKinds() {
        // The first identify() takes the rate-limit reply and the second takes the reply with the
        // unrecognised code.
        answer("{\"rid\":\"r-2\",\"err\":{\"kind\":\"TooManyRequests\",\"text\":\"slow down\"}}");
        answer("{\"err\":{\"kind\":\"SomethingNew\",\"text\":\"ignored\"}}");

        TooManyRequests limited = (TooManyRequests) ((Failure) identify()).getError();
        UnknownApiError unknown = (UnknownApiError) ((Failure) identify()).getError();

        assertEquals("r-2", limited.getRequestId());
        assertEquals("slow down", limited.getDescription());
        // An unrecognised code becomes UnknownApiError with a fixed description; the server's own
        // text is dropped.
        assertEquals("Unknown error.", unknown.getDescription());
    }

    @Test
    public void anAnswerWithoutVisitorCannotBeParsed() {
        answer("{\"rid\":\"r-3\",\"products\":{}}");
        // This reply is plain JSON, not a frame.
        server.enqueue(new MockResponse().setBody("{\"not\":\"a frame\"}"));

        ResponseCannotBeParsed missing = (ResponseCannotBeParsed) ((Failure) identify()).getError();
        ResponseCannotBeParsed unframed = (ResponseCannotBeParsed) ((Failure) identify()).getError();

        assertEquals("r-3", missing.getRequestId());
        // Without a readable frame no "rid" can be found, so the request id is empty. A frame that
        // merely lacks the identification result still yields its id.
        assertEquals("", unframed.getRequestId());
    }

    @Test
    public void noServerSetOrReachableFailsTheRequest() throws Exception {
        // With the server stopped, the connection fails and gives RequestFailed. Clearing the
        // preferences then removes the endpoint, and that case is reported with its own
        // description.
        server.shutdown();
        RequestFailed unreachable = (RequestFailed) ((Failure) identify()).getError();
        context.getSharedPreferences(IdentificationSettings.PREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
        RequestFailed unset = (RequestFailed) ((Failure) identify()).getError();

        assertTrue(unreachable.getDescription().startsWith("Request failed"));
        assertEquals("No identification server is set", unset.getDescription());
    }

    @Test
    public void theCurrentFixAndTheSensorReadingsReachTheServer() throws Exception {
        // The location carries current wall-clock and elapsed times, GPS is enabled and fine
        // location is granted, and one accelerometer is listed. Two replies are queued: one for
        // the granted request and one for the refused request.
        Application app = (Application) context;
        LocationManager locations = app.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowSensorManager sensors = shadowOf(app.getSystemService(SensorManager.class));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        answer("{\"rid\":\"r-4\",\"products\":{\"identification\":{\"data\":{\"result\":{\"visitorId\":\"v-4\"}}}}}");
        answer("{\"rid\":\"r-5\",\"products\":{\"identification\":{\"data\":{\"result\":{\"visitorId\":\"v-4\"}}}}}");

        // Off the main thread, as the risk SDK runs it: the location client answers on the main looper.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // identify() blocks its thread, so it runs on the worker while this thread idles the main
        // looper and sends one sensor event.
        Future<Result2> identified = worker.submit(this::identify);
        boolean sent = false;
        while (!identified.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            // The shadow delivers events only to registered listeners, so the event goes out once
            // SensorReadTask listens; sent keeps it to a single event.
            if (!sent && listening(sensors)) {
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {1f, 2f, 3f}).build());
                sent = true;
            }
            Thread.sleep(2);
        }
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Future<Result2> refused = worker.submit(this::identify);
        while (!refused.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
        worker.shutdown();

        // takeRequest returns requests in arrival order, so this call reads the granted request
        // and the later call reads the refused one.
        JSONObject moment = sentMoment();
        assertEquals(LocationManager.GPS_PROVIDER, moment.getJSONObject("location").getString("provider"));
        // Each reading is an array of the event's values, and index 2 holds the z value 3 sent
        // above.
        JSONArray readings = moment.getJSONArray("sensorReadings").getJSONObject(0).getJSONArray("readings");
        assertEquals(1, readings.length());
        assertEquals(3.0, readings.getJSONArray(0).getDouble(2), 0);
        assertTrue(sentMoment().getJSONObject(DeviceSignals.UNAVAILABLE).has("location"));
    }

    /** Whether SensorReadTask listens; the shadow's listener map is not made for two threads. */
    private static boolean listening(ShadowSensorManager sensors) {
        try {
            return !sensors.getListeners().isEmpty();
        } catch (ConcurrentModificationException e) {
            return false;
        }
    }

    private JSONObject sentMoment() throws Exception {
        byte[] frame = server.takeRequest().getBody().readByteArray();
        return new JSONObject(new String(codec.encrypt(frame), StandardCharsets.UTF_8)).getJSONObject("moment");
    }
}
