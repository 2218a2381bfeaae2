/*
 * Checks the older configure screen's view model against a local ticker server. setupWidgetId
 * loads the public markets, marks those already saved for the widget and stores them with their
 * equivalents. WidgetModule.createWidget then delivers the picked names. This saves them after the
 * earlier choice, emits the widget id on exitEvent and stores a theme for the widget. The other
 * tests call GetWidgetPublicMarketsUseCase directly: one with a market set that lacks BTC_USDT,
 * and one with a failing ticker.
 */
package com.galtedex.ui.widget.ui.viewModel

import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaOnlyArray
import com.galtedex.ui.widget.OlderWidgetSupport
import com.galtedex.ui.widget.WidgetTestSupport.awaitMain
import com.galtedex.ui.widget.WidgetTestSupport.context
import com.galtedex.ui.widget.api.ApiServiceInterface
import com.galtedex.ui.widget.exception.Failure
import com.galtedex.ui.widget.interactors.GetWidgetPublicMarketsUseCase
import com.galtedex.ui.widget.interactors.GetWidgetThemeUsaCase
import com.galtedex.ui.widget.interactors.SaveSelectedWidgetMarketsUseCase
import com.galtedex.ui.widget.interactors.SaveWidgetThemeUseCase
import com.galtedex.ui.widget.models.WidgetMarketDBModel
import com.galtedex.ui.widget.models.WidgetMarketsModel
import com.galtedex.ui.widget.models.WidgetPublicMarketEntity
import com.galtedex.ui.widget.models.WidgetThemeDto
import com.galtedex.ui.widget.models.WidgetsEntity
import com.galtedex.whitebitu.utils.widget.WidgetModule
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.ChangeColors

/** The older configure screen's model: public markets from the ticker, then the picked markets and the theme saved. */
@RunWith(RobolectricTestRunner::class)
class WidgetViewModelTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own started server.
     */
    private val server = MockWebServer().apply { start() }
    private val repository = OlderWidgetSupport.repository()

    private fun viewModel(): WidgetViewModel {
        // The base URL is static and is set before the use cases make their first request.
        ApiServiceInterface.baseUrl = server.url("/").toString()
        return WidgetViewModel_Factory.newInstance(
            context,
            GetWidgetPublicMarketsUseCase(repository),
            SaveSelectedWidgetMarketsUseCase(repository),
            SaveWidgetThemeUseCase(repository),
        )
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun listsTheTickerAndSavesThePickedMarketsAndTheTheme() {
        // Only one response is queued, and it serves the single ticker request made below.
        server.enqueue(MockResponse().setBody(OlderWidgetSupport.tickerJson(
            listOf("BTC_USDT", "60000", "12.5", "1.5"), listOf("ETH_USDT", "3000", "100", "0"),
            listOf("ETH_BTC", "0.05", "100", "-2.25"))))
        // Widget 7 already holds ETH_BTC, with an older price.
        val saved = WidgetPublicMarketEntity("ETH_BTC", 1, 2, "0.04", "0", "90", false, "1", "", null)
        repository.add(WidgetsEntity(mutableListOf(WidgetMarketsModel(7, listOf(saved)))))
        val model = viewModel()

        // Loading starts here. The result arrives later on the main thread, so the test polls with
        // awaitMain.
        model.setupWidgetId(7)
        assertTrue(awaitMain { model.marketsListEvent.value != null })
        val markets = model.marketsListEvent.value!!.associateBy { it.marketName }
        // The keys are sorted because the list order is not part of what is checked.
        assertEquals(listOf("BTC_USDT", "ETH_BTC", "ETH_USDT"), markets.keys.sorted())
        // ETH_BTC is marked because it was saved for widget 7.
        assertTrue(markets.getValue("ETH_BTC").isSelected)
        // This screen's format has no space before "%", unlike the newer widget's "+1.5 %".
        assertEquals("+1.5%", markets.getValue("BTC_USDT").changeValue)
        // The -2.25 change is shown in red.
        assertEquals(ChangeColors.RED, markets.getValue("ETH_BTC").changeValueColorRes)
        // The ticker's markets are stored with their equivalent: ETH_BTC at 0.05 BTC of 60000 USDT.
        assertEquals("3000", repository.get(WidgetMarketDBModel::class.java)!!.marketsList.first { it.market == "ETH_BTC" }.equivalent)
        val request = server.takeRequest()
        assertEquals("/api/v4/public/ticker", request.path)
        // Every ticker request must carry this Mobile-OS header.
        assertEquals("Android Widget", request.getHeader("Mobile-OS"))

        // The React Native picker answers through WidgetModule.createWidget.
        WidgetModule(BridgeReactContext(context)).createWidget(JavaOnlyArray.of("BTC_USDT"))
        // Once the pick is saved, exitEvent carries widget 7's id.
        assertTrue(awaitMain { model.exitEvent.value == 7 })
        val widget = repository.get(WidgetsEntity::class.java)!!.savedWidgetsEntity.single { it.widgetId == 7 }
        // The earlier ETH_BTC stays first and the picked BTC_USDT is added after it.
        assertEquals(listOf("ETH_BTC", "BTC_USDT"), widget.selectedMarketsList.map { it.market })
        // The new entry takes its price from the ticker row, 60000.
        assertEquals("60000", widget.selectedMarketsList[1].lastPrice)
        // The theme is saved beside the markets: the test device is in light mode.
        val theme = GetWidgetThemeUsaCase(repository).apply { widgetId = 7 }
        assertTrue(awaitMain { repository.get(WidgetThemeDto::class.java) != null })
        // For widget 7 the saved theme must read back as false.
        assertFalse(runBlocking { theme.executeOnBackground() })
        assertEquals(7, repository.get(WidgetThemeDto::class.java)!!.widgetsTheme.single().widgetId)
    }

    @Test
    fun aBtcMarketWithoutBtcUsdtStillLoads() {
        // BTC_EUR is the only market, so there is no BTC_USDT to take an equivalent from, but the
        // market must still be listed.
        server.enqueue(MockResponse().setBody(OlderWidgetSupport.tickerJson(listOf("BTC_EUR", "55000", "1", "0"))))
        ApiServiceInterface.baseUrl = server.url("/").toString()
        val markets = runBlocking { GetWidgetPublicMarketsUseCase(repository).executeOnBackground() }
        assertEquals(listOf("BTC_EUR"), markets.map { it.marketName })
    }

    @Test
    fun aFailedTickerIsAServerErrorAndStoresNothing() {
        // A 503 must surface as Failure.ServerError with status 503. No market data may be stored.
        server.enqueue(MockResponse().setResponseCode(503).setBody("{}"))
        ApiServiceInterface.baseUrl = server.url("/").toString()
        val error = runCatching { runBlocking { GetWidgetPublicMarketsUseCase(repository).executeOnBackground() } }
        assertEquals(503, (error.exceptionOrNull() as Failure.ServerError).statusCode)
        assertNull(repository.get(WidgetMarketDBModel::class.java))
    }
}
