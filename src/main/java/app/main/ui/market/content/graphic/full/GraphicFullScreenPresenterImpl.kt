/*
 * Listening runs from onStart to onStop, on the main thread. Candle events reach the view as a
 * whole series or as a single PriceBar, and pair events as a CurrencyModel. The pair is remembered
 * from loadCandles and used by loadMarket, while the time frame lives in the companion, so queries
 * made elsewhere update it too.
 */
package app.main.ui.market.content.graphic.full

import app.base.common.chart.Candle
import app.main.widget.popup.menu.timeframe.TimeFrame
import app.main.widget.series.PaletteOhlcAdapter
import app.main.widget.series.PriceBar
import com.galtedex.api.providers.kline.IStorageKline
import com.galtedex.api.providers.kline.ProviderKline
import com.galtedex.api.providers.market.IStorageMarket
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.models.market.CurrencyModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Feeds the full-screen chart: [CANDLES] candles of the chosen length queried over the socket
 * (the kline provider then subscribes to new ones), and the pair's market data for the header.
 */
class GraphicFullScreenPresenterImpl(private var view: GraphicFullScreenView?) : GraphicFullScreenPresenter {

    /**
     * Empty until loadCandles is called; queryCandles sends nothing for an empty pair.
     */
    private var pair = ""

    override fun loadCandles(pair: String, timeFrame: TimeFrame) {
        this.pair = pair
        queryCandles(pair, timeFrame)
    }

    /**
     * Uses the companion's timeFrame, the last one any caller queried, so a reconnect reloads the
     * frame that was last chosen.
     */
    override fun subscribeCandles(pair: String) = loadCandles(pair, timeFrame)

    override fun loadMarket(force: Boolean) {
        // The header is read from the store straight after this; force only asks the provider to
        // reload first.
        if (force) ProviderMarket.reloadMarket(pair, true)
        view?.updateHeader(ProviderMarket.storage().getCurrency(pair))
    }

    override fun onStart() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun unsubscribe() {
        ProviderKline.unsubscribe()
    }

    override fun detachView() {
        // Listening stops before the view is dropped.
        onStop()
        view = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKline(event: IStorageKline.Event) {
        when (event.type) {
            IStorageKline.Event.EType.OnSeriesChanged ->
                view?.updatePriceSeries(PaletteOhlcAdapter(ProviderKline.storage().priceSeries), true)
            IStorageKline.Event.EType.OnSeriesAdd ->
                (event.tag as? Candle)?.let { view?.onPriceBarUpdated(PriceBar(it)) }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMarket(event: IStorageMarket.Event) {
        if (event.type == IStorageMarket.Event.EType.OnPairUpdated) {
            (event.tag as? CurrencyModel)?.let { view?.onCurrencyChanged(it) }
        }
    }

    companion object {
        const val CANDLES = 200L

        /** The candle length last queried (the time-frame menu queries without the presenter). */
        @JvmStatic
        var timeFrame: TimeFrame = TimeFrame.HOUR_1
            private set

        /** Queries [CANDLES] candles of [timeFrame] up to now. */
        @JvmStatic
        fun queryCandles(pair: String, timeFrame: TimeFrame) {
            // Recorded even for an empty pair, before the early return.
            this.timeFrame = timeFrame
            if (pair.isEmpty()) return
            val now = System.currentTimeMillis() / 1000
            // The query starts CANDLES frames before now, in seconds: for a frame of 3600 seconds,
            // the 200 candles start 720000 seconds back.
            ProviderKline.query(pair, timeFrame.seconds, now - timeFrame.seconds * CANDLES)
        }
    }
}
