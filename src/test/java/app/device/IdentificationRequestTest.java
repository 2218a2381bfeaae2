package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import identification.IdentificationResult;
import identification.RequestFailed;
import identification.ResponseCannotBeParsed;
import identification.TooManyRequests;
import identification.UnknownApiError;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An identification against a local server standing in for the identification service. */
@RunWith(RobolectricTestRunner.class)
public class IdentificationRequestTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private final PayloadCodec codec = new PayloadCodec(null, null, false);

    @Before
    public void setUp() throws Exception {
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

    private void answer(String json) {
        byte[] frame = codec.decrypt(json.getBytes(StandardCharsets.UTF_8));
        server.enqueue(new MockResponse().setBody(new Buffer().write(frame)));
    }

    private Result2 identify() {
        return new IdentificationRequest(context, new OkHttpClient())
                .send(Collections.singletonMap("linkedId", "user-7"));
    }

    @Test
    public void identificationSendsTheSignalsAndReadsTheVisitor() throws Exception {
        answer("{\"rid\":\"r-1\",\"products\":{\"identification\":{\"data\":{\"result\":"
                + "{\"visitorId\":\"v-42\",\"visitorFound\":true,\"confidence\":{\"score\":0.97}}}}}}");

        Result2 result = identify();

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
        assertEquals(DeviceSignals.fingerprint(payload.getJSONObject("device")), payload.getString("fingerprint"));
    }

    @Test
    public void serverErrorsBecomeTheirKinds() {
        answer("{\"rid\":\"r-2\",\"err\":{\"kind\":\"TooManyRequests\",\"text\":\"slow down\"}}");
        answer("{\"err\":{\"kind\":\"SomethingNew\",\"text\":\"ignored\"}}");

        TooManyRequests limited = (TooManyRequests) ((Failure) identify()).getError();
        UnknownApiError unknown = (UnknownApiError) ((Failure) identify()).getError();

        assertEquals("r-2", limited.getRequestId());
        assertEquals("slow down", limited.getDescription());
        assertEquals("Unknown error.", unknown.getDescription());
    }

    @Test
    public void anAnswerWithoutVisitorCannotBeParsed() {
        answer("{\"rid\":\"r-3\",\"products\":{}}");
        server.enqueue(new MockResponse().setBody("{\"not\":\"a frame\"}"));

        ResponseCannotBeParsed missing = (ResponseCannotBeParsed) ((Failure) identify()).getError();
        ResponseCannotBeParsed unframed = (ResponseCannotBeParsed) ((Failure) identify()).getError();

        assertEquals("r-3", missing.getRequestId());
        assertEquals("", unframed.getRequestId());
    }

    @Test
    public void noServerSetOrReachableFailsTheRequest() throws Exception {
        server.shutdown();
        RequestFailed unreachable = (RequestFailed) ((Failure) identify()).getError();
        context.getSharedPreferences(IdentificationSettings.PREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
        RequestFailed unset = (RequestFailed) ((Failure) identify()).getError();

        assertTrue(unreachable.getDescription().startsWith("Request failed"));
        assertEquals("No identification server is set", unset.getDescription());
    }
}
