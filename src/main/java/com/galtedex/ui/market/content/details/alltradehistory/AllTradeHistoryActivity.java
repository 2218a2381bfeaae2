/*
 * Shows the full trade history for one market pair. initViews wires a DealsAdapter into the
 * recycler, creates a TradeHistoryPresenter and reads the pair from the "pair" intent extra. Each
 * onResume starts the presenter, subscribes to that pair and arms a one-shot 10-second check that
 * switches to the empty state if nothing has loaded. onPause undoes all three steps. The presenter
 * pushes data back through the TradeHistoryView methods, and the adapter reports reconnects
 * through onNetworkConnectionChanged, which reloads cached deals and resubscribes.
 */
package com.galtedex.ui.market.content.details.alltradehistory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;
import com.galtedex.android.R;
import com.galtedex.api.providers.deals.ProviderDeals;
import com.galtedex.models.ModelPair;
import com.galtedex.models.trade.DealsModel;

import app.main.common.android.extensions.utils.AppUtilsKt;
import core.app.ui.base.BaseActivity;
import app.main.screens.market.deals.DealsAdapter;
import app.main.screens.market.details.trades.history.TradeHistoryPresenter;
import app.main.screens.market.details.trades.history.TradeHistoryView;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class AllTradeHistoryActivity extends BaseActivity implements DealsAdapter.NetworkConnectionListener, TradeHistoryView {
    /**
     * Bound to the looper of the thread that constructs the activity. It carries only the
     * empty-state timeout, which onPause and onDestroy cancel.
     */
    public final Handler handler = new Handler();
    public DealsAdapter adapter;
    public TradeHistoryPresenter presenter;
    public String currentPair;
    /**
     * Created lazily by findCachedView; maps a view id to the view found for it.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_trade_history;
    }

    @Override
    public void initViews() {
        adapter = new DealsAdapter(this, this);
        ((RecyclerView) findCachedView(R.id.recycler_trade_history)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((RecyclerView) findCachedView(R.id.recycler_trade_history)).setAdapter(adapter);
        ((RecyclerView) findCachedView(R.id.recycler_trade_history)).setNestedScrollingEnabled(false);

        presenter = new TradeHistoryPresenter(this);
        // A missing extra becomes "", so the later ModelPair construction and presenter.subscribe
        // never receive null.
        currentPair = getIntent().getStringExtra("pair");
        if (currentPair == null) {
            currentPair = "";
        }
        // Initial pair built from the raw string; showPair replaces it once the presenter supplies
        // a full ModelPair.
        adapter.setPair(new ModelPair(currentPair));
        ((AppCompatImageView) findCachedView(R.id.button_back)).setOnClickListener(view -> onBackPressed());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showPair(ModelPair pair) {
        TextView tradePriceStock = (TextView) findCachedView(R.id.trade_price_stock);
        if (tradePriceStock != null) {
            // Column header of the form "Price (X)", where X is pair.getMarket(); the amount
            // header below uses getMoney() the same way.
            tradePriceStock.setText(AppUtilsKt.localizedString(this, R.string.price, null, 2) + " (" + pair.getMarket() + ")");
        }
        TextView tradeAmountVolume = (TextView) findCachedView(R.id.trade_amount_volume);
        if (tradeAmountVolume != null) {
            tradeAmountVolume.setText(AppUtilsKt.localizedString(this, R.string.amount, null, 2) + " (" + pair.getMoney() + ")");
        }
        adapter.setPair(pair);
    }

    @Override
    public void onNetworkConnectionChanged(boolean connected) {
        // Only a reconnect triggers work; a disconnect is ignored. The presenter's view is null
        // after onBackPressed, so cached deals are not pushed into a finishing screen. The
        // resubscribe happens only if the presenter already holds a pair.
        if (connected) {
            TradeHistoryView view = presenter.view;
            if (view != null) {
                view.setDeals(ProviderDeals.Companion.storage().getDeals());
            }
            String pair = presenter.pair;
            if (pair != null) {
                presenter.subscribe(pair);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Clearing the view first makes the null check in onNetworkConnectionChanged skip this
        // screen while it finishes.
        presenter.view = null;
        super.onBackPressed();
        overridePendingTransition(-1, -1);
    }


    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
        // Resubscribing on every resume is needed because onPause calls
        // ProviderDeals.Companion.unsubscribe().
        adapter.setPair(new ModelPair(currentPair));
        presenter.subscribe(currentPair);
        // Shows the empty state if no deals arrived within the timeout
        handler.postDelayed(() -> {
            // Fires once, 10 000 ms after resume. The swap happens only if the adapter is still
            // empty and the empty state is not already showing. If deals arrive later,
            // showDataState reverses it.
            if (adapter.getItemCount() == 0) {
                LinearLayout emptyState = (LinearLayout) findCachedView(R.id.empty_state);
                if (emptyState != null && !AppUtilsKt.isShown(emptyState)) {
                    emptyState.setVisibility(View.VISIBLE);
                    LinearLayout infoPanel = (LinearLayout) findCachedView(R.id.info_panel);
                    if (infoPanel != null) {
                        infoPanel.setVisibility(View.GONE);
                    }
                    AVLoadingIndicatorView progressBar = (AVLoadingIndicatorView) findCachedView(R.id.progress_bar);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        }, TimeUnit.SECONDS.toMillis(10));
    }

    @Override
    public void onPause() {
        presenter.stop();
        // Removes the pending timeout so it cannot flip the layout while the screen is paused; the
        // next onResume arms a new one.
        handler.removeCallbacksAndMessages(null);
        ProviderDeals.Companion.unsubscribe();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Saved under "currentPair", a different key from the "pair" extra that initViews reads.
        outState.putString("currentPair", currentPair);
    }

    @Override
    public void showDataState() {
        // The info panel is restored only when the empty-state view exists, but the progress bar
        // is hidden either way.
        LinearLayout emptyState = (LinearLayout) findCachedView(R.id.empty_state);
        if (emptyState != null) {
            emptyState.setVisibility(View.GONE);
            LinearLayout infoPanel = (LinearLayout) findCachedView(R.id.info_panel);
            if (infoPanel != null) {
                infoPanel.setVisibility(View.VISIBLE);
            }
        }
        AVLoadingIndicatorView progressBar = (AVLoadingIndicatorView) findCachedView(R.id.progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDeals(List<DealsModel> items) {
        // Reached both from the presenter and from onNetworkConnectionChanged with the stored
        // deals.
        adapter.setItems(items);
    }

    @Override
    public void addDeals(List<DealsModel> items) {
        adapter.addItems(items);
    }

    /**
     * Looks each id up once and reuses the view afterwards. A null result is stored too, but get
     * then returns null again, so that id is looked up anew on each call. For example, the three
     * recycler calls in initViews cost one findViewById.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }
}
