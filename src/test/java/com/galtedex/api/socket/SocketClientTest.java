/*
 * Runs SocketController against a MockWebServer that upgrades "/stream-ws" to a WebSocket and
 * answers any other path with an empty success envelope. The server's listener puts the app's text
 * frames in received and keeps its own end in serverSide, through which tests push zlib-compressed
 * JSON. A test starts the server so the base and socket URLs point at it, then starts the
 * controller. It waits for the Connected state and the server's open, reads the app's request
 * frames and replies with their ids. SocketController is shared across tests, so tearDown stops it
 * before the server shuts down.
 */
package com.galtedex.api.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.config.ApiConfig;

import com.galtedex.App;
import com.galtedex.api.providers.asset.ProviderAsset;
import com.galtedex.api.providers.deals.ProviderDeals;
import com.galtedex.models.trade.DealsModel;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.DeflaterOutputStream;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The socket client against a local WebSocket server: connect, subscribe, and the pushed deals read back. */
@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Filled on the server's threads and drained by the test with timed polls.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    /**
     * Set by onOpen on a server thread; volatile so the test's wait loops see it.
     */
    private volatile WebSocket serverSide;

    /** The server sends its frames zlib-compressed, as the exchange does. */
    private static ByteString deflate(String json) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream at the end of the try block finishes the deflate, so the bytes are
        // complete before toByteArray.
        try (DeflaterOutputStream out = new DeflaterOutputStream(bytes)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return ByteString.of(bytes.toByteArray());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Starts the local server, answering REST with an empty envelope; "/stream-ws" is the WebSocket. */
    private void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any other path falls through to the envelope below, so REST calls the app makes
                // meanwhile get a reply with a null response.
                if (request.getPath().startsWith("/stream-ws")) {
                    return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                        @Override
                        public void onOpen(WebSocket webSocket, Response response) {
                            serverSide = webSocket;
                        }

                        @Override
                        public void onMessage(WebSocket webSocket, String text) {
                            received.add(text);
                        }

                        @Override
                        public void onClosing(WebSocket webSocket, int code, String reason) {
                            // Closes with the app's own code so the closing handshake completes.
                            webSocket.close(code, null);
                        }
                    });
                }
                return new MockResponse().setBody("{\"status\":200,\"response\":null}");
            }
        });
        server.start();
        ApiConfig.setBaseUrl(server.url("/").toString());
        ApiConfig.setSocketUrl(server.url("/stream-ws").toString().replaceFirst("^http", "ws"));
    }

    /** The next frame that the app sent for {@code method}. */
    private JSONObject next(String method) throws Exception {
        // Skips frames for other methods; after 5 s of silence poll gives null to the JSONObject
        // constructor instead of blocking forever.
        while (true) {
            JSONObject frame = new JSONObject(received.poll(5, TimeUnit.SECONDS));
            if (frame.getString("method").equals(method)) return frame;
        }
    }

    @Before
    public void setUp() {
    }

    @After
    public void tearDown() throws Exception {
        // The controller is process-wide, so stopping it here lets the next test start
        // Disconnected, as requestWhileDisconnectedIsRefused expects.
        SocketController.stop();
        server.shutdown();
    }

    @Test
    public void subscribesToDealsAndStoresThePushedDeals() throws Exception {
        // Signed out, so the first frame read below is expected to be the subscription; in the
        // signed-in test server.auth comes first.
        App.getSession().clear();
        startServer();

        SocketController.start();
        // Waits for both the controller's Connected state and serverSide, since the pushes below
        // go through the server's end.
        waitFor(() -> SocketController.getState() == ESocketState.Connected && serverSide != null);

        ProviderDeals.Companion.subscribe("BTC_USDT");
        JSONObject request = new JSONObject(received.poll(5, TimeUnit.SECONDS));
        assertEquals("deals.subscribe", request.getString("method"));
        assertEquals("BTC_USDT", request.getJSONArray("params").getString(0));
        int id = request.getInt("id");
        assertTrue(id > 0);

        // Answers the subscription under its own id, then pushes a deals.update for the pair
        // carrying one sell deal of 0.25 at 30000.
        serverSide.send(deflate("{\"result\":{\"status\":\"success\"},\"error\":null,\"id\":" + id + "}"));
        serverSide.send(deflate("{\"method\":\"deals.update\",\"params\":[\"BTC_USDT\","
                + "[{\"id\":7,\"type\":\"sell\",\"amount\":\"0.25\",\"price\":\"30000\",\"time\":1700000000.5}]]}"));

        // The push is handled asynchronously, so the test waits on the stored count before reading
        // the deals.
        waitFor(() -> ProviderDeals.Companion.storage().getDeals().size() == 1);
        List<DealsModel> deals = ProviderDeals.Companion.storage().getDeals();
        assertEquals("sell", deals.get(0).getType());
        assertEquals("0.25", deals.get(0).getAmount());

        SocketController.stop();
        // Right after stop the state must read Disconnected, with no looper run in between.
        assertEquals(ESocketState.Disconnected, SocketController.getState());
    }

    @Test
    public void requestWhileDisconnectedIsRefused() {
        assertEquals(ESocketState.Disconnected, SocketController.getState());
        // sendRequest returns -1 when it does not send; a request that is sent gets a positive id,
        // as the first test checks.
        assertEquals(-1, SocketController.sendRequest("deals.subscribe", new org.json.JSONArray()));
    }

    @Test
    public void aStopDuringTheConnectLeavesTheSocketClosed() throws Exception {
        startServer();
        SocketController.start();
        // Stops right after start, before the connection can open. The sleep and looper idle below
        // then give a late open time to arrive, and the state must still be Disconnected.
        SocketController.stop();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ESocketState.Disconnected, SocketController.getState());
    }

    @Test
    public void aSuccessfulAssetQueryIsNotSentAgain() throws Exception {
        // Signed in, so the app is expected to send server.auth first and to query assets only
        // after the auth reply.
        App.getSession().setToken("session-1");
        startServer();
        SocketController.start();
        waitFor(() -> SocketController.getState() == ESocketState.Connected && serverSide != null);
        JSONObject auth = next("server.auth");
        serverSide.send(deflate("{\"result\":{},\"error\":null,\"id\":" + auth.getInt("id") + "}"));
        JSONObject query = next("asset.query");
        serverSide.send(deflate("{\"result\":{\"USDT\":{\"available\":\"3\",\"freeze\":\"1\"}},\"error\":null,\"id\":"
                + query.getInt("id") + "}"));
        next("asset.subscribe");
        // Moves the main looper's clock on six seconds, so a query retry scheduled 5 s out would
        // have been sent by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));   // past the 5 s retry
        // Drains the frames sent meanwhile, stopping after 300 ms of silence; none may be another
        // asset.query.
        for (String frame; (frame = received.poll(300, TimeUnit.MILLISECONDS)) != null; ) {
            assertNotEquals("asset.query", new JSONObject(frame).getString("method"));
        }
        // The asset provider and the session are process-wide, so they are reset for the tests
        // that follow.
        ProviderAsset.Companion.clear();
        App.getSession().clear();
    }
}
