/*
 * Drives four storage classes directly, without a socket. Each test seeds a storage with a
 * snapshot, applies the kind of update a push would bring, and checks what readers then see. The
 * orders storage identifies rows by their ctime, and the depth storage keeps separate sell and buy
 * lists. The deals storage hands out lists that later pushes leave unchanged, and the kline
 * storage turns raw rows into Candle objects.
 */
package com.galtedex.api.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.base.common.chart.Candle;

import com.galtedex.api.providers.deals.StorageDeals;
import com.galtedex.api.providers.depth.StorageDepth;
import com.galtedex.api.providers.kline.StorageKline;
import com.galtedex.api.providers.order.StorageOrders;
import com.galtedex.models.order.DepthModel;
import com.galtedex.models.trade.DealsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The caches that the socket providers keep: open orders, the order book, deals and candles. */
@RunWith(RobolectricTestRunner.class)
public class ProviderCachesTest {

    /**
     * Builds an order as the raw map the storage handles, filling only ctime, which identifies the
     * order, and amount, the value the test checks.
     */
    private static Map<String, Object> order(double ctime, String amount) {
        Map<String, Object> order = new HashMap<>();
        order.put("ctime", ctime);
        order.put("amount", amount);
        return order;
    }

    @Test
    public void orderUpdatesPutReplaceAndFinishByCreationTime() {
        StorageOrders storage = new StorageOrders();
        Map<String, Object> page = new HashMap<>();
        // Wrapped in an ArrayList so the records list is mutable, which a bare List.of list is
        // not.
        page.put("records", new ArrayList<>(List.of(order(1.0, "5"))));
        storage.setOrders(page);

        storage.handleNewMyOrder(1.0, order(2.0, "3"));   // put: newest first
        storage.handleNewMyOrder(2.0, order(1.0, "4"));   // update the first order
        storage.handleNewMyOrder(2.0, order(9.0, "7"));   // update of an unknown order: ignored

        // Expected state: ctime 2.0 with amount 3 first, then ctime 1.0 with amount 5 changed to
        // 4, and no row for ctime 9.0.
        assertEquals(2, storage.getOrders().size());
        assertEquals("3", storage.getOrders().get(0).get("amount"));
        assertEquals("4", storage.getOrders().get(1).get("amount"));

        // Finishing ctime 2.0 removes it, leaving only the order with ctime 1.0.
        storage.handleNewMyOrder(3.0, order(2.0, "3"));   // finish
        assertEquals(1, storage.getOrders().size());
        assertEquals(1.0, storage.getOrders().get(0).get("ctime"));
    }

    @Test
    public void orderBookIsReplacedOnlyByAChangedSnapshot() {
        StorageDepth storage = new StorageDepth();
        Map<String, ArrayList<List<String>>> data = new HashMap<>();
        data.put("asks", new ArrayList<>(List.of(List.of("101", "1"))));
        data.put("bids", new ArrayList<>(List.of(List.of("99", "2"), List.of("98", "3"))));
        // The snapshot flagged true sets the book to one ask at 101 and two bids.
        storage.updateDepths(new DepthModel(true, data));

        Map<String, ArrayList<List<String>>> unchanged = new HashMap<>();
        unchanged.put("asks", new ArrayList<>());
        unchanged.put("bids", new ArrayList<>());
        // Flagged false, these empty lists must not wipe the book, so the ask at 101 and both bids
        // must survive.
        storage.updateDepths(new DepthModel(false, unchanged));

        assertEquals("101", storage.getDepthSell().get(0).get(0));
        assertEquals(2, storage.getDepthBuy().size());
        // After clear the buy side is an empty list, not null, or isEmpty below would throw.
        storage.clear();
        assertTrue(storage.getDepthBuy().isEmpty());
    }

    @Test
    public void dealsReadAreNotChangedByALaterPush() {
        StorageDeals storage = new StorageDeals();
        storage.addDeals(List.of(new DealsModel(1, "BTC_USDT", "sell", "0.25", "30000", 1.0)));
        // The list read here must keep its size of 1 after the next addDeals, so readers hold a
        // snapshot that pushes do not change.
        List<DealsModel> read = storage.getDeals();
        storage.addDeals(List.of(new DealsModel(2, "BTC_USDT", "buy", "0.5", "30001", 2.0)));
        assertEquals(1, read.size());
        assertEquals(2, storage.getDeals().size());
    }

    @Test
    public void anUpdateOfTheLastCandleReplacesIt() {
        StorageKline storage = new StorageKline();
        ArrayList<ArrayList<Object>> data = new ArrayList<>();
        data.add(new ArrayList<>(List.of(1700000000.0, "100", "110", "115", "95", "3")));
        storage.setSeries(data);
        // The update has the same time, 1700000000.0, so it replaces the stored row instead of
        // appending one, and its third value, 120, becomes close.
        storage.updateSeries(Candle.fromList(List.of(1700000000.0, "100", "120", "121", "95", "4")));
        assertEquals(1, storage.getPriceSeries().size());
        assertEquals(120.0, storage.getPriceSeries().get(0).close, 0.0);
    }
}
