/*
 * Keeps each widget's chosen market names and one market quote cache as JSON strings in two
 * SharedPreferences files, and turns cached quotes into display models. fetchAndCacheMarkets pulls
 * quotes from the API client, computes each market's value in the base stable coin and overwrites
 * the whole cache. buildSelectedMarketUiList then joins a widget's saved names against that cache
 * and maps the matches through mapToSelectedUi. Selections are keyed "widget_<id>" and are
 * independent of quote refreshes. migrateFromRoomIfNeeded copies selections out of a legacy SQLite
 * file once and then deletes the file.
 */
package com.galtedex.ui.widget

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.galtedex.ui.widget.api.StockWidgetApiClient
import com.galtedex.ui.widget.models.StockWidgetPublicMarketEntity
import com.galtedex.ui.widget.models.StockWidgetSelectedMarketUi

import io.sentry.android.core.SentryLogcatAdapter

import java.io.File
import java.math.BigDecimal
import java.math.MathContext

import org.json.JSONArray
import org.json.JSONObject

object StockWidgetStorage {

    private const val CONFIG_PREFS = "stock_widget_config"
    private const val CACHE_PREFS = "stock_widget_market_cache"
    private const val CACHE_KEY = "markets_json"
    private const val LOG_TAG = "WIDGET_LOG"

    // ── PREFERENCES ──────────────────────────────────────────────────────────

    fun saveMarketNames(context: Context, widgetId: Int, names: List<String>) {
        // The JSON array keeps the given order, which later sets the row order in
        // buildSelectedMarketUiList.
        val json = JSONArray(names).toString()
        context.applicationContext
            .getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString("widget_$widgetId", json)
            .apply()
    }

    /**
     * An unsaved widget gives an empty list. A stored value that is not a JSON array makes the
     * JSONArray constructor throw.
     */
    fun getMarketNames(context: Context, widgetId: Int): List<String> {
        val json = context.applicationContext
            .getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE)
            .getString("widget_$widgetId", null) ?: return emptyList()
        val arr = JSONArray(json)
        return (0 until arr.length()).map { arr.getString(it) }
    }

    fun deleteWidget(context: Context, widgetIds: IntArray) {
        val editor = context.applicationContext
            .getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE)
            .edit()
        // All ids are removed in one editor, so a single apply covers the whole batch.
        widgetIds.forEach { editor.remove("widget_$it") }
        editor.apply()
    }

    // ── MARKET DATA (API cache) ───────────────────────────────────────────────

    suspend fun fetchAndCacheMarkets(context: Context) {
        // Equivalent starts empty here and is filled in by calculateEquivalents before the list
        // replaces the previous cache.
        val markets = StockWidgetApiClient.fetchMarkets()
            .map { dto ->
                StockWidgetPublicMarketEntity(
                    market = dto.market,
                    lastPrice = dto.price,
                    volume = dto.volume,
                    change = dto.dynamic,
                    equivalent = "",
                    moneyPrecision = dto.moneyPrecision,
                )
            }
        val stableCoin = context.getBaseStableCoin()
        saveMarketData(context, calculateEquivalents(markets, stableCoin))
    }

    /**
     * Missing volume, equivalent or moneyPrecision fall back to "0", "" and 2. A missing market,
     * lastPrice or change throws. If two entries share a market name, the later one wins.
     */
    fun getMarketData(context: Context): Map<String, StockWidgetPublicMarketEntity> {
        val json = context.applicationContext
            .getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE)
            .getString(CACHE_KEY, null) ?: return emptyMap()
        val arr = JSONArray(json)
        return (0 until arr.length()).associate { i ->
            val o = arr.getJSONObject(i)
            val entity = StockWidgetPublicMarketEntity(
                market = o.getString("market"),
                lastPrice = o.getString("lastPrice"),
                volume = o.optString("volume", "0"),
                change = o.getString("change"),
                equivalent = o.optString("equivalent", ""),
                moneyPrecision = o.optInt("moneyPrecision", 2),
            )
            entity.market to entity
        }
    }

    fun buildSelectedMarketUiList(
        context: Context,
        widgetId: Int,
    ): List<StockWidgetSelectedMarketUi> {
        // Returning early skips parsing the cache when the widget has no saved selection.
        val names = getMarketNames(context, widgetId)
            .takeIf { it.isNotEmpty() }
            ?: return emptyList()
        val data = getMarketData(context)
        // Saved names that are not in the cache are dropped, so the result can be shorter than the
        // selection while keeping its order.
        return names.mapNotNull { data[it]?.let(::mapToSelectedUi) }
    }

    // ── TRANSFORMATION ───────────────────────────────────────────────────────

    private fun saveMarketData(context: Context, markets: List<StockWidgetPublicMarketEntity>) {
        val arr = JSONArray().apply {
            for (m in markets) {
                put(JSONObject().apply {
                    put("market", m.market)
                    put("lastPrice", m.lastPrice)
                    // Volume is nullable on the entity, and writing "0" matches the default used
                    // when reading.
                    put("volume", m.volume ?: "0")
                    put("change", m.change)
                    put("equivalent", m.equivalent)
                    put("moneyPrecision", m.moneyPrecision)
                })
            }
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        context.applicationContext
            .getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString(CACHE_KEY, arr.toString())
            .apply()
    }

    // Converts each market's last price into baseStableCoin, using the quote's
    // direct pair or, failing that, the base's pair divided by the market price.
    private fun calculateEquivalents(
        markets: List<StockWidgetPublicMarketEntity>,
        baseStableCoin: String,
    ): List<StockWidgetPublicMarketEntity> {
        val marketsByName = markets.associateBy { it.market }

        return markets.map { currentMarket ->
            val currentMarketSplit = currentMarket.market.split("_")
            val baseCurrency = currentMarketSplit.firstOrNull() ?: return@map currentMarket
            val quoteCurrency = currentMarketSplit.lastOrNull() ?: return@map currentMarket
            val marketPrice = currentMarket.lastPrice.toBigDecimalOrZero()

            // A zero, negative or unparsable price leaves the entity unchanged, with the empty
            // equivalent it was given.
            if (marketPrice <= BigDecimal.ZERO) return@map currentMarket

            // With stable coin USDT and ETH_BTC at 0.05, a BTC_USDT price of 60000 gives 3000. If
            // BTC_USDT is missing but ETH_USDT is 3000, the rate is 3000 / 0.05 = 60000, so the
            // result is again 3000, the base's own stable price.
            val conversionRate = when {
                // A rate of one makes the equivalent the market's own last price.
                baseCurrency == baseStableCoin -> BigDecimal.ONE
                quoteCurrency == baseStableCoin -> BigDecimal.ONE
                quoteCurrency == "PERP" -> BigDecimal.ONE
                else -> {
                    val directMarket = marketsByName["${quoteCurrency}_$baseStableCoin"]
                        ?.lastPrice
                        ?.toBigDecimalOrZero()
                        ?.takeIf { rate -> rate > BigDecimal.ZERO }

                    directMarket ?: marketsByName["${baseCurrency}_$baseStableCoin"]
                        ?.lastPrice
                        ?.toBigDecimalOrZero()
                        ?.takeIf { reversedRate -> reversedRate > BigDecimal.ZERO }
                        ?.let { reversedRate -> reversedRate.divide(marketPrice, MathContext.DECIMAL128) }
                }
            } ?: return@map currentMarket.copy(equivalent = "")

            // The product is computed at DECIMAL128 precision and then passed through
            // toPrecision(2).
            currentMarket.copy(
                equivalent = marketPrice
                    .multiply(conversionRate, MathContext.DECIMAL128)
                    .toPrecision(2),
            )
        }
    }

    fun mapToSelectedUi(entity: StockWidgetPublicMarketEntity): StockWidgetSelectedMarketUi {
        val changeDecimal = entity.change.toDoubleOrZero()
        // The sign comes from a Double parse while the text comes from a BigDecimal parse. Zero or
        // unparsable changes count as positive, get a "+" prefix and set shouldShowPositive.
        val isPositive = changeDecimal >= 0

        val changeText = entity.change.toBigDecimalOrZero()
            .toPrecision(2)
            .let { normalized ->
                if (isPositive) "+$normalized" else normalized
            }
            .let { formatted ->
                "$formatted %"
            }

        // A null volume is treated as "0" and formatted with the market's own moneyPrecision, the
        // same as the price.
        val volume = (entity.volume ?: "0").toBigDecimalOrZero()
            .toPrecision(entity.moneyPrecision)
            .formatWithGrouping()

        // recastValue stays empty when no equivalent was computed. Otherwise it is the grouped
        // equivalent prefixed with "$ ".
        return StockWidgetSelectedMarketUi(
            stockValue = entity.market.getPairPart(0),
            moneyValue = entity.market.getPairPart(1),
            volumeValue = volume,
            priceValue = entity.lastPrice.toBigDecimalOrZero()
                .toPrecision(entity.moneyPrecision)
                .formatWithGrouping(),
            changeValue = changeText,
            shouldShowPositive = isPositive,
            shouldShowNegative = !isPositive,
            recastValue = entity.equivalent
                .takeIf { it.isNotEmpty() }
                ?.let { "$ ${it.formatWithGrouping()}" }
                .orEmpty(),
            marketFullName = entity.market,
        )
    }

    // ── MIGRATION (one-time Room → SharedPreferences) ────────────────────────

    fun migrateFromRoomIfNeeded(context: Context) {
        val app = context.applicationContext
        // Once the file has been deleted at the end of a run, later calls return here, so the
        // migration happens at most once per file.
        val dbFile = app.getDatabasePath("database.db")
        if (!dbFile.exists()) return

        try {
            val db = SQLiteDatabase.openDatabase(dbFile.path, null, SQLiteDatabase.OPEN_READONLY)
            // One row is read by a fixed id. Its value column holds JSON whose
            // "savedWidgetsEntity" array lists each widget id with its selected markets.
            db.rawQuery(
                "SELECT value FROM identity_records WHERE id = ?",
                arrayOf("fdb5f0d3-e405-4636-baa1-406ccb0dba53")
            ).use { cursor ->
                if (cursor.moveToFirst()) {
                    val outer = JSONObject(cursor.getString(0))
                    val widgets = outer.getJSONArray("savedWidgetsEntity")
                    for (i in 0 until widgets.length()) {
                        val w = widgets.getJSONObject(i)
                        val widgetId = w.getInt("widgetId")
                        val markets = w.getJSONArray("selectedMarketsList")
                        val names = mutableListOf<String>()
                        for (j in 0 until markets.length()) {
                            names.add(markets.getJSONObject(j).getString("market"))
                        }
                        // Widgets with no markets are skipped. An existing preference for the same
                        // id is overwritten.
                        if (names.isNotEmpty()) saveMarketNames(app, widgetId, names)
                    }
                }
            }
            db.close()
            Log.d(LOG_TAG, "Migration from Room completed successfully")
        } catch (e: Exception) {
            // Any exception, such as a missing table or malformed JSON, is logged and not
            // rethrown, so the file is still deleted below.
            SentryLogcatAdapter.e(LOG_TAG, "Migration from Room failed", e)
        }

        // The database and its journal, WAL and shared-memory files are deleted whether or not the
        // copy succeeded.
        dbFile.delete()
        File("${dbFile.path}-journal").delete()
        File("${dbFile.path}-wal").delete()
        File("${dbFile.path}-shm").delete()
    }
}
