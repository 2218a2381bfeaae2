/*
 * Runs the app's REST calls against a MockWebServer whose URL becomes the API base before each
 * test. Each test queues one JSON reply and starts a call through the app's own storage or request
 * class. It then pumps the main looper until the app has handled the reply. Finally it checks the
 * recorded request (path, query, Authorization header) and the parsed result.
 */
package com.galtedex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.config.ApiConfig;

import com.galtedex.App;
import com.galtedex.api.providers.asset.ProviderAsset;
import com.galtedex.api.providers.asset.StorageWalletMain;
import com.galtedex.api.rest.RequestHistoryTrade;
import com.galtedex.models.base.BaseResponse;
import com.galtedex.models.history.TradeHistoryResponse;
import com.galtedex.models.wallet.MainWalletModel;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The REST client against a local server: what the requests send and what the app reads back. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * A new server per test instance, started in setUp and shut down in tearDown, so each test
     * gets its own port and reply queue.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The base, token and locale are set in this order, so the client made for the new locale
        // is built with this server's URL and this session.
        ApiConfig.setBaseUrl(server.url("/api/").toString());
        App.getSession().setToken("session-token");
        App.getInstance().getSettings().setLocale("en-" + System.nanoTime()); // a fresh client per test
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls every 10 ms for up to 5 s, idling the Robolectric main looper each round so results
     * posted to the main thread get delivered. The final assert reports a timeout instead of
     * letting later asserts fail on missing data.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void mainBalanceReloadFillsTheWalletStorage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"response\":["
                + "{\"currency_id\":1,\"ticker\":\"BTC\",\"label\":\"Bitcoin\",\"decimal\":8,\"main_balance\":\"0.5\",\"priority\":5,\"types\":[\"crypto\"]},"
                + "{\"currency_id\":2,\"ticker\":\"USDT\",\"label\":\"Tether\",\"decimal\":6,\"main_balance\":\"12.30\",\"priority\":9}"
                + "]}"));

        // The storage comes from the process-wide provider, so wallets from earlier tests can
        // still be in it.
        StorageWalletMain storage = (StorageWalletMain) ProviderAsset.Companion.storage().getWalletMain();
        storage.clear(); // another test's wallets
        // reload fires the balance request asynchronously; the wait below ends once parsed wallets
        // land in the storage.
        storage.reload();
        waitFor(() -> !storage.isEmpty());

        // The storage filling proves the reply was served, so a one-second take only has to
        // collect the recorded request.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/api/v2/profile/balance", request.getPath());
        assertEquals("Bearer session-token", request.getHeader("Authorization"));
        List<MainWalletModel> wallets = storage.getAllWallets();
        // USDT has priority 9 and BTC 5, so USDT comes first even though BTC is first in the
        // reply.
        assertEquals("USDT", wallets.get(0).getTicker()); // higher priority first
        // The balance is kept as the reply's string "0.5", not turned into a number.
        assertEquals("0.5", storage.getWalletModelByTicker("BTC").getMainBalance());
    }

    @Test
    public void tradeHistoryRequestSendsPairAndPageAndParsesRecords() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"response\":{\"limit\":2,\"offset\":4,\"records\":[]}}"));
        // A one-element array lets the anonymous subclass pass the reply out of its callback,
        // since captured locals must be effectively final.
        final BaseResponse<?>[] result = new BaseResponse<?>[1];
        RequestHistoryTrade request = new RequestHistoryTrade() {
            @Override
            public boolean handleResult(BaseResponse<TradeHistoryResponse> response) {
                result[0] = response;
                return true;
            }
        };
        // The pair "BTC/USDT" with offset 4 and limit 2 must become the path segment BTC_USDT and
        // the query offset=4&limit=2, as asserted below.
        request.execute("BTC/USDT", 4, 2);
        waitFor(() -> result[0] != null);

        assertEquals("/api/v2/history/BTC_USDT?offset=4&limit=2", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        TradeHistoryResponse page = (TradeHistoryResponse) result[0].getResponse();
        assertEquals(4, page.getOffset());
        // The reply's limit is 2, and getViewType is expected to give that same 2.
        assertEquals(2, page.getViewType());
        assertTrue(result[0].isSuccess());
    }

    @Test
    public void serverErrorStatusReachesTheRequestAsAFailedReply() throws Exception {
        // The HTTP code stays MockResponse's default 200; only the body's status of 422 marks the
        // reply as failed, and the message listed under amount becomes getFirstError.
        server.enqueue(new MockResponse().setBody("{\"status\":422,\"errors\":{\"amount\":[\"Too small\"]}}"));
        final BaseResponse<?>[] result = new BaseResponse<?>[1];
        RequestHistoryTrade request = new RequestHistoryTrade() {
            @Override
            public boolean handleResult(BaseResponse<TradeHistoryResponse> response) {
                result[0] = response;
                return true;
            }
        };
        request.execute("ETH/BTC", 0, 10);
        waitFor(() -> result[0] != null);

        assertFalse(result[0].isSuccess());
        assertEquals("Too small", result[0].getFirstError());
    }
}
