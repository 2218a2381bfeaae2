/*
 * Builds a candle chart over the layout's two surfaces when the view is created, and listens on
 * the event bus for kline events while resumed. Each resume asks the kline provider for the pair's
 * hourly candles from CANDLES hours back. A series change redraws all candles from the provider's
 * storage, and an added candle updates just the latest bar. Pausing stops listening and
 * unsubscribes the provider.
 */
package core.app.ui.screens.market.chart.trade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base.common.chart.Candle
import app.main.ui.market.content.graphic.chart.CandleChart
import app.main.widget.series.PaletteOhlcAdapter
import app.main.widget.series.PriceBar
import com.galtedex.android.R
import com.galtedex.api.providers.kline.IStorageKline
import com.galtedex.api.providers.kline.ProviderKline
import com.galtedex.models.ModelPair
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.extensions.builders.IxveVioBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The market details screen's chart: the pair's hourly candles of the last [CANDLES] hours,
 * queried over the socket when shown (the kline provider subscribes to new candles after the
 * answer), drawn by the [CandleChart] (candles and volumes).
 */
class TradeChartFragment : Fragment() {

    var pair: String = ""
        private set
    var chart: CandleChart? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An absent argument leaves the pair empty, and then no candles are ever queried.
        pair = arguments?.getString(ARG_PAIR) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_trade_chart, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        IxveVioBuilder.init(requireContext())
        chart = CandleChart(
            requireContext(),
            view.findViewById<IxveVioSurface>(R.id.trade_view_candles)!!,
            view.findViewById<IxveVioSurface>(R.id.trade_view_column)!!,
            ModelPair(pair),
            false
        )
    }

    override fun onResume() {
        super.onResume()
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        if (pair.isNotEmpty()) {
            // The start is in seconds: at now 1,000,000 it is 1,000,000 − 3600 × 100 = 640,000,
            // one hundred hours back.
            val now = System.currentTimeMillis() / 1000
            ProviderKline.query(pair, INTERVAL_SEC, now - INTERVAL_SEC * CANDLES)
        }
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        // Stops the candle updates that followed the query, so a paused chart receives none.
        ProviderKline.unsubscribe()
        super.onPause()
    }

    override fun onDestroyView() {
        // Dropped with the view, so later events, which onKline ignores while it is null, never
        // draw on a destroyed surface.
        chart = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKline(event: IStorageKline.Event) {
        val chart = chart ?: return
        when (event.type) {
            IStorageKline.Event.EType.OnSeriesChanged ->
                chart.updatePriceSeries(PaletteOhlcAdapter(ProviderKline.storage().priceSeries))
            IStorageKline.Event.EType.OnSeriesAdd ->
                (event.tag as? Candle)?.let { chart.updatePriceBar(PriceBar(it)) }
            else -> {}
        }
    }

    companion object {
        private const val ARG_PAIR = "pair"
        const val INTERVAL_SEC = 3600L
        const val CANDLES = 100L

        @JvmStatic
        fun newInstance(pair: String): TradeChartFragment = TradeChartFragment().apply {
            arguments = Bundle().apply { putString(ARG_PAIR, pair) }
        }
    }
}
