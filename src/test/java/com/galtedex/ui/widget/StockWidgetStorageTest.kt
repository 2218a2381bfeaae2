/*
 * Checks how StockWidgetStorage turns a markets response into cached market data, per-widget
 * choices and display rows. Each test first fills the cache through fetch, which points the API
 * client at a local server, then reads the cache back through getMarketData or
 * buildSelectedMarketUiList. Market names are saved per widget id, and a later cache fetch decides
 * which of those names can still be shown. The last test writes an old database file by hand and
 * checks that migrateFromRoomIfNeeded moves its choices into storage and removes the file.
 */
package com.galtedex.ui.widget

import com.galtedex.ui.widget.WidgetTestSupport.context
import com.galtedex.ui.widget.WidgetTestSupport.marketsJson
import com.galtedex.ui.widget.models.StockWidgetPublicMarketEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules that the widget's cached markets and per-widget choices rest on. */
@RunWith(RobolectricTestRunner::class)
class StockWidgetStorageTest {
    /**
     * Runs one blocking fetch against a server that gives every request this body and code. The
     * server is shut down in finally, so a fetch that throws, as with the 503 below, still
     * releases it.
     */
    private fun fetch(body: String, code: Int = 200) {
        val server = WidgetTestSupport.startServer(body, code)
        try {
            runBlocking { StockWidgetStorage.fetchAndCacheMarkets(context) }
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun equivalentsUseTheQuotePairThenTheInverseOfTheBasePair() {
        // The expected results below include ETH_BTC at 0.05 BTC times BTC_USDT at 60000, which
        // gives 3000. BTC_PERP's expected equivalent is its own price.
        fetch(
            marketsJson(
                listOf("BTC_USDT", "60000", "1", "0"),
                listOf("ETH_BTC", "0.05", "1", "0"),
                listOf("USDT_XYZ", "4", "1", "0"),
                listOf("XYZ_ABC", "2", "1", "0"),
                listOf("BTC_PERP", "61000.5", "1", "0"),
                listOf("DEAD_USDT", "0", "1", "0"),
            )
        )
        val data = StockWidgetStorage.getMarketData(context)
        assertEquals("60000", data.getValue("BTC_USDT").equivalent)
        assertEquals("3000", data.getValue("ETH_BTC").equivalent)
        assertEquals("61000.5", data.getValue("BTC_PERP").equivalent)
        // XYZ_ABC is expected to get no equivalent even though USDT_XYZ is present. DEAD_USDT has
        // a zero price and also gets an empty string rather than "0".
        assertEquals("", data.getValue("XYZ_ABC").equivalent)
        assertEquals("", data.getValue("DEAD_USDT").equivalent)
    }

    @Test
    fun withoutAQuotePairTheEquivalentIsTheBasesStablePrice() {
        // No XYZ_USDT market exists here, so ETH_XYZ is expected to take ETH_USDT's 3000.
        fetch(marketsJson(listOf("ETH_USDT", "3000", "1", "0"), listOf("ETH_XYZ", "1500", "1", "0")))
        assertEquals("3000", StockWidgetStorage.getMarketData(context).getValue("ETH_XYZ").equivalent)
    }

    @Test
    fun aFailedFetchKeepsThePreviousCache() {
        fetch(marketsJson(listOf("BTC_USDT", "60000", "1", "0")))
        // The second fetch answers 503. It must throw an IllegalStateException whose message
        // carries the code, and the 60000 cached by the first fetch must survive.
        try {
            fetch("{\"message\":\"maintenance\"}", 503)
            fail("a 503 must throw")
        } catch (e: IllegalStateException) {
            assertTrue(e.message!!.contains("503"))
        }
        assertEquals("60000", StockWidgetStorage.getMarketData(context).getValue("BTC_USDT").lastPrice)
    }

    @Test
    fun selectedUiKeepsTheSavedOrderDropsUnknownNamesAndSignsTheChange() {
        // The expected rows cut rather than round at moneyPrecision 2: 60000.129 shows as
        // "60,000.12" and -1.239 as "-1.23 %". A zero change is shown with a "+" sign.
        fetch(marketsJson(listOf("BTC_USDT", "60000.129", "1234.5", "0"), listOf("ETH_USDT", "3000", "10", "-1.239")))
        // GONE_USDT is missing from the cache, so it is dropped while ETH_USDT keeps its place
        // before BTC_USDT.
        StockWidgetStorage.saveMarketNames(context, 7, listOf("ETH_USDT", "GONE_USDT", "BTC_USDT"))
        val ui = StockWidgetStorage.buildSelectedMarketUiList(context, 7)
        assertEquals(listOf("ETH_USDT", "BTC_USDT"), ui.map { it.marketFullName })
        assertEquals("-1.23 %", ui[0].changeValue)
        assertTrue(ui[0].shouldShowNegative && !ui[0].shouldShowPositive)
        assertEquals("+0 %", ui[1].changeValue)
        assertEquals("60,000.12", ui[1].priceValue)
        assertEquals("1,234.5", ui[1].volumeValue)
        assertEquals("$ 60,000.12", ui[1].recastValue)
        // Deleting widget 7 must leave no saved names behind for that id.
        StockWidgetStorage.deleteWidget(context, intArrayOf(7))
        assertTrue(StockWidgetStorage.getMarketNames(context, 7).isEmpty())
    }

    @Test
    fun anEmptyEquivalentShowsNoDollarLine() {
        // Built without a fetch. The empty and null values are expected to show as "0", and there
        // is no dollar line.
        val ui = StockWidgetStorage.mapToSelectedUi(StockWidgetPublicMarketEntity("A_B", "x", null, "", "", 2))
        assertEquals("", ui.recastValue)
        assertEquals("0", ui.volumeValue)
        assertEquals("0", ui.priceValue)
    }

    @Test
    fun migrationCopiesTheRoomChoicesOnceAndDeletesTheDatabase() {
        // Widget 3 has two markets in order and widget 4 has an empty list, so migration must
        // handle an empty choice.
        WidgetTestSupport.writeRoomWidgets(
            "[{\"widgetId\":3,\"selectedMarketsList\":[{\"market\":\"ETH_USDT\"},{\"market\":\"BTC_USDT\"}]}," +
                "{\"widgetId\":4,\"selectedMarketsList\":[]}]"
        )
        // After the copy, the old database file must be gone.
        StockWidgetStorage.migrateFromRoomIfNeeded(context)
        assertEquals(listOf("ETH_USDT", "BTC_USDT"), StockWidgetStorage.getMarketNames(context, 3))
        assertTrue(StockWidgetStorage.getMarketNames(context, 4).isEmpty())
        assertFalse(context.getDatabasePath("database.db").exists())
    }
}
