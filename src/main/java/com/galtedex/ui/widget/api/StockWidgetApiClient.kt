/*
 * Fetches the market list over HTTP on the IO dispatcher and turns the JSON reply into a list of
 * market DTOs. Every call shares one OkHttp client and reads the current `marketsUrl`, and
 * `parseMarkets` turns the response body into the list.
 */
package com.galtedex.ui.widget.api

import android.os.Build
import com.galtedex.ui.widget.models.StockWidgetMarketDto
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Lightweight OkHttp client for fetching market data.
 */
object StockWidgetApiClient {

  /**
   * The call timeout bounds the whole request, so a 4-second connect followed by a 4-second read
   * still fits within 8 seconds.
   */
  private const val CALL_TIMEOUT_SEC = 8L
  private const val CONNECT_READ_TIMEOUT_SEC = 4L

  private val client = OkHttpClient.Builder()
    .connectTimeout(CONNECT_READ_TIMEOUT_SEC, TimeUnit.SECONDS)
    .readTimeout(CONNECT_READ_TIMEOUT_SEC, TimeUnit.SECONDS)
    .callTimeout(CALL_TIMEOUT_SEC, TimeUnit.SECONDS)
    .build()

  /**
   * The markets endpoint. A setting, so that runs and tests point it at a local server.
   */
  @Volatile
  var marketsUrl: String = "https://internal.markets.example/v2/trade/markets?graph=0"

  /**
   * Fetches market data from the markets API.
   *
   * @return List of [StockWidgetMarketDto].
   * @throws IllegalStateException on an empty body or an unsuccessful response.
   */
  suspend fun fetchMarkets(): List<StockWidgetMarketDto> = withContext(Dispatchers.IO) {
    val request = Request.Builder()
      .url(marketsUrl)
      .header(
        "User-Agent",
        "${Build.BRAND}, ${Build.DEVICE}, Android ${Build.VERSION.RELEASE}",
      )
      .header("Mobile-OS", "Android Widget")
      .get()
      .build()

    // `use` closes the response on every path, including the throws below.
    client.newCall(request).execute().use { response ->
      val body = response.body?.string()
        ?: throw IllegalStateException("Empty response body")

      if (!response.isSuccessful) {
        throw IllegalStateException("API error ${response.code}: $body")
      }

      parseMarkets(body)
    }
  }

  // ---------------------------------------------------------------------------
  //region Parsing
  // ---------------------------------------------------------------------------

  private fun parseMarkets(json: String): List<StockWidgetMarketDto> {
    val jsonObj = JSONObject(json)
    // A missing "data" key, or a missing field in any item below, throws JSONException and fails
    // the whole list.
    val dataArray = jsonObj.getJSONArray("data")
    val result = mutableListOf<StockWidgetMarketDto>()
    for (i in 0 until dataArray.length()) {
      val item = dataArray.getJSONObject(i)
      result.add(
        StockWidgetMarketDto(
          market = item.getString("market"),
          price = item.getString("price"),
          volume = item.getString("volume"),
          dynamic = item.getString("dynamic"),
          moneyPrecision = item.optInt("moneyPrecision", 2),
        ),
      )
    }
    // An empty "data" array yields an empty list, not an error.
    return result
  }

  //endregion
}
