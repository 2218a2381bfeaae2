/*
 * Shows a full-screen order book for one trading pair, named by the "coupleName" intent extra,
 * with bids and asks in two side-by-side lists. initViews builds the presenter, the
 * decimal-precision popup and the header, then asks the presenter to load the book; the presenter
 * reports back through the AllOrderBookView callbacks (setupOrderBook, showOrders, updateDepth,
 * my-order callbacks), which feed the two OrderBookAdapter fields. onResume starts live depth
 * updates at the selected precision and arms a 10 second timer that shows the empty state if
 * neither side has received orders. onPause and onDestroy stop updates and cancel that timer, so
 * it never fires on a paused or destroyed screen.
 */
package com.galtedex.ui.market.content.details.allorderbook;

import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;
import com.galtedex.android.R;
import com.galtedex.models.order.DepthModel;
import com.galtedex.models.order.MyOrderModel;
import com.galtedex.models.websocket.MessageResponse;

import app.core.ui.base.BaseActivity;
import app.core.ui.base.BasePresenter;
import app.core.ui.market.adapter.OrderBookAdapter;
import app.core.ui.market.content.details.orderbook.AllOrderBookPresenter;
import app.core.ui.market.content.details.orderbook.AllOrderBookPresenterImpl;
import app.core.ui.market.content.details.orderbook.AllOrderBookView;
import app.core.ui.market.content.details.orderbook.DecimalPopupDismissListener;
import app.core.ui.market.content.details.orderbook.DecimalSelectedListener;
import app.core.ui.market.content.details.orderbook.RotateEndAction;
import app.core.ui.market.view.OrderBookListener;
import app.core.util.ext.ui.common.UiUtils;
import app.core.widget.popup.list.DecimalPopup;
import app.support.anim.helper.AnimationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import unnamed.AllOrderBookClickListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AllOrderBookActivity extends BaseActivity implements AllOrderBookView, OrderBookListener {
    /**
     * Lazily created map from view id to the View found for it, filled by findCachedViewById.
     */
    public HashMap viewCache;
    public AllOrderBookPresenter presenter;
    public boolean isActive;
    /**
     * Number of decimals used for the depth subscription in onResume; stays -1 until initViews
     * reads it from the presenter.
     */
    public int selectedDecimal = -1;
    public String coupleName = "";
    /**
     * Precision choices offered in the popup, filled in initViews in descending order, so index 0
     * is the finest precision.
     */
    public ArrayList<Integer> decimalList = new ArrayList<>();
    public DecimalPopup decimalPopup;
    public OrderBookAdapter bidAdapter;
    public OrderBookAdapter askAdapter;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity; it only
     * carries the delayed empty-state check posted in onResume.
     */
    public final Handler handler = new Handler();

    // Rotates the arrow icon towards the expanded or collapsed position.
    public static final void rotateArrow(AllOrderBookActivity activity, ImageView view, TextView titleView, boolean expanded) {
        Objects.requireNonNull(activity);
        // Resetting a full turn back to 0 keeps the next expand animation moving forward from 0 to
        // 180 instead of spinning back from 360 to 180; collapsing animates from 180 up to 360.
        if (view.getRotation() >= 360) {
            view.setRotation(0.0F);
        }
        AnimationHelper.applyDefaults(view.animate().rotation(expanded ? 180.0F : 360.0F)).withEndAction(new RotateEndAction(view, activity, expanded));
    }

    /**
     * Looks up a view once and serves later requests for the same id from viewCache. A null result
     * is cached too, but because the get returns null again, the next call retries findViewById
     * and overwrites the entry.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_order_book;
    }

    @Override
    public void initViews() {
        // The presenter must exist before anything below runs; every later lifecycle method reads
        // this field.
        this.presenter = new AllOrderBookPresenterImpl(this);
        // A missing extra becomes "" so the presenter calls below never get null.
        this.coupleName = getIntent().getStringExtra("coupleName");
        if (this.coupleName == null) {
            this.coupleName = "";
        }
        AllOrderBookPresenter allOrderBookPresenter = this.presenter;
        if (allOrderBookPresenter != null) {
            this.selectedDecimal = allOrderBookPresenter.getDecimalCount(this.coupleName);
            int i = this.selectedDecimal;
            // With no positive precision the decimal button is hidden with GONE (8) and no popup
            // is built, so decimalPopup stays null.
            if (i <= 0) {
                LinearLayout linearLayout = (LinearLayout) findCachedViewById(R.id.button_decimal);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "button_decimal");
                linearLayout.setVisibility(8);
            } else {
                this.decimalList.clear();
                // The list runs from i down to i - 4, five entries, or down to 1 when i is below
                // 4. For example, i = 6 gives 6, 5, 4, 3, 2; i = 3 gives 3, 2, 1; i = 4 gives 4,
                // 3, 2, 1, 0.
                Integer minDecimal = Integer.valueOf(i - 4);
                if (i < 4) {
                    minDecimal = Integer.valueOf(0 + 1);
                }
                // The guard skips the loop when i is already below the minimum, so an empty range
                // adds nothing. The loop stops on equality, and i == minDecimal unboxes the
                // Integer to compare values.
                if (i >= minDecimal.intValue()) {
                    while (true) {
                        this.decimalList.add(Integer.valueOf(i));
                        if (i == minDecimal) {
                            break;
                        }
                        i--;
                    }
                }
                TextView textView = (TextView) findCachedViewById(R.id.button_decimal_title);
                Intrinsics.checkNotNullExpressionValue(textView, "button_decimal_title");
                Object obj = this.decimalList.get(0);
                Intrinsics.checkNotNullExpressionValue(obj, "listOfDecimal[0]");
                textView.setText(UiUtils.formatDecimal(((Number) obj).intValue()));
                Object obj2 = this.decimalList.get(0);
                Intrinsics.checkNotNullExpressionValue(obj2, "listOfDecimal[0]");
                this.selectedDecimal = ((Number) obj2).intValue();
                DecimalPopup popup = new DecimalPopup(this, this.decimalList);
                this.selectedDecimal = popup.selectedDecimal;
                TextView textView2 = (TextView) findCachedViewById(R.id.button_decimal_title);
                Intrinsics.checkNotNullExpressionValue(textView2, "button_decimal_title");
                textView2.setText(UiUtils.formatDecimal(popup.selectedDecimal));
                popup.setItemColor(UiUtils.colorOf(this, R.color.white));
                // Selection and dismiss events go to helper listener objects that keep a reference
                // to this activity.
                popup.setOnDecimalSelectedListener(new DecimalSelectedListener(this));
                popup.setOnDismissListener(new DecimalPopupDismissListener(this));
                this.decimalPopup = popup;
            }
            ((LinearLayout) findCachedViewById(R.id.button_decimal)).setOnClickListener(new AllOrderBookClickListener(0, this));
            ((AppCompatImageView) findCachedViewById(R.id.back_all_order)).setOnClickListener(new AllOrderBookClickListener(1, this));
            // The pair name has to contain at least one "_". With no separator the split yields
            // one element and parts.get(1) throws IndexOutOfBoundsException, and an empty name
            // from a missing extra hits the same case.
            List parts = StringsKt.split(this.coupleName, new String[]{"_"}, false, 0);
            String baseCurrency = (String) parts.get(0);
            String quoteCurrency = (String) parts.get(1);
            TextView textView3 = (TextView) findCachedViewById(R.id.order_header_bid);
            Intrinsics.checkNotNullExpressionValue(textView3, "order_header_bid");
            textView3.setText(UiUtils.localizedString(this, R.string.bid, null, 2));
            TextView textView4 = (TextView) findCachedViewById(R.id.order_header_ask);
            Intrinsics.checkNotNullExpressionValue(textView4, "order_header_ask");
            textView4.setText(UiUtils.localizedString(this, R.string.ask, null, 2));
            AllOrderBookPresenter allOrderBookPresenter2 = this.presenter;
            if (allOrderBookPresenter2 != null) {
                allOrderBookPresenter2.loadOrderBook(this.coupleName);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    @Override
    public void updateEmptyState() {
        OrderBookAdapter bids = this.bidAdapter;
        OrderBookAdapter asks;
        LinearLayout linearLayout;
        int visibility;
        // The empty state becomes VISIBLE (0) only when both adapters exist and both report zero
        // orders. In every other case, including adapters not yet built by setupOrderBook, it is
        // set to GONE (8).
        if (bids != null && bids.getOrderCount() == 0 && (asks = this.askAdapter) != null && asks.getOrderCount() == 0) {
            linearLayout = (LinearLayout) findCachedViewById(R.id.empty_state);
            if (linearLayout == null) {
                return;
            }
            visibility = 0;
        } else {
            linearLayout = (LinearLayout) findCachedViewById(R.id.empty_state);
            if (linearLayout == null) {
                return;
            }
            visibility = 8;
        }
        linearLayout.setVisibility(visibility);
    }

    @Override
    public void onSocketMessage(MessageResponse messageResponse) {
        Intrinsics.checkNotNullParameter(messageResponse, "response");
        if (messageResponse.getId() == 0) {
            messageResponse.getError();
        }
    }

    @Override
    public void onMyOrderChanged(MyOrderModel myOrderModel) {
        OrderBookAdapter asks;
        Intrinsics.checkNotNullParameter(myOrderModel, "myOrderModel");
        // Type 1 applies the user's order to both sides; the ask side is handled after the if
        // chain. Type 3 removes it from both sides, and any other type is ignored. Each adapter
        // gets the pair name along with the order data.
        int type = myOrderModel.getType();
        if (type == 1) {
            OrderBookAdapter bids = this.bidAdapter;
            if (bids != null) {
                bids.applyMyOrder(myOrderModel.getData(), this.coupleName);
            }
            asks = this.askAdapter;
            if (asks == null) {
                return;
            }
        } else if (type != 3) {
            return;
        } else {
            OrderBookAdapter bids = this.bidAdapter;
            if (bids != null) {
                bids.removeMyOrder(myOrderModel.getData(), this.coupleName);
            }
            asks = this.askAdapter;
            if (asks != null) {
                asks.removeMyOrder(myOrderModel.getData(), this.coupleName);
            }
            return;
        }
        asks.applyMyOrder(myOrderModel.getData(), this.coupleName);
    }

    @Override
    public void onMyOrdersLoaded(List<? extends Map<String, ? extends Object>> list) {
        Intrinsics.checkNotNullParameter(list, "orders");
        OrderBookAdapter bids = this.bidAdapter;
        if (bids != null) {
            bids.setMyOrders(list, this.coupleName);
        }
        OrderBookAdapter asks = this.askAdapter;
        if (asks != null) {
            asks.setMyOrders(list, this.coupleName);
        }
    }

    @Override
    public void updateDepth(DepthModel depthModel) {
        Intrinsics.checkNotNullParameter(depthModel, "depth");
        // A changed snapshot replaces both sides outright. getValue throws NoSuchElementException
        // if the snapshot lacks "bids" or "asks", so a full snapshot must carry both keys.
        if (depthModel.isChanged()) {
            OrderBookAdapter bids = this.bidAdapter;
            if (bids != null) {
                bids.setOrders(kotlin.collections.MapsKt.getValue(depthModel.getData(), "bids"));
            }
            OrderBookAdapter asks = this.askAdapter;
            if (asks != null) {
                asks.setOrders(kotlin.collections.MapsKt.getValue(depthModel.getData(), "asks"));
                return;
            }
            return;
        }
        // An incremental update may carry only one side, so each side is merged only when its key
        // is present.
        if (depthModel.getData().containsKey("bids")) {
            OrderBookAdapter bids = this.bidAdapter;
            if (bids != null) {
                bids.updateOrders(kotlin.collections.MapsKt.getValue(depthModel.getData(), "bids"));
            }
        }
        if (depthModel.getData().containsKey("asks")) {
            OrderBookAdapter asks = this.askAdapter;
            if (asks != null) {
                asks.updateOrders(kotlin.collections.MapsKt.getValue(depthModel.getData(), "asks"));
            }
        }
    }

    @Override
    public void showOrders(List<? extends List<String>> list, List<? extends List<String>> list2) {
        Intrinsics.checkNotNullParameter(list, "ordersBuy");
        Intrinsics.checkNotNullParameter(list2, "ordersSell");
        OrderBookAdapter bids = this.bidAdapter;
        if (bids != null) {
            bids.setOrders(list);
        }
        OrderBookAdapter asks = this.askAdapter;
        if (asks != null) {
            asks.setOrders(list2);
        }
    }

    @Override
    public void onPriceSelected(int i, double d, double d2, Double d3) {
    }

    @Override
    public void setupOrderBook(Integer num, Integer num2) {
        Resources system = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(system, "Resources.getSystem()");
        // Each adapter gets half the physical screen width in pixels, read from system Resources
        // rather than from the activity's own configuration.
        this.bidAdapter = new OrderBookAdapter(this, 0, system.getDisplayMetrics().widthPixels / 2, this, 2, false, false, 64);
        Resources system2 = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(system2, "Resources.getSystem()");
        this.askAdapter = new OrderBookAdapter(this, 1, system2.getDisplayMetrics().widthPixels / 2, this, 1, false, false, 64);
        OrderBookAdapter bids = this.bidAdapter;
        if (bids != null) {
            // Both sides get identical item and buffer limits, and the same pair of precision
            // values passed in by the presenter.
            bids.itemLimit = 24;
        }
        OrderBookAdapter asks = this.askAdapter;
        if (asks != null) {
            asks.itemLimit = 24;
        }
        if (bids != null) {
            bids.bufferLimit = 100;
        }
        if (asks != null) {
            asks.bufferLimit = 100;
        }
        if (bids != null) {
            bids.setPrecision(num, num2);
        }
        OrderBookAdapter currentAsks = this.askAdapter;
        if (currentAsks != null) {
            currentAsks.setPrecision(num, num2);
        }
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recycler_order_book_buy);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_order_book_buy");
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed. Nested scrolling is turned
        // off on both lists.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(R.id.recycler_order_book_buy);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "recycler_order_book_buy");
        recyclerView2.setAdapter(this.bidAdapter);
        RecyclerView recyclerView3 = (RecyclerView) findCachedViewById(R.id.recycler_order_book_buy);
        Intrinsics.checkNotNullExpressionValue(recyclerView3, "recycler_order_book_buy");
        recyclerView3.setNestedScrollingEnabled(false);
        ((RecyclerView) findCachedViewById(R.id.recycler_order_book_buy)).invalidateItemDecorations();
        RecyclerView recyclerView4 = (RecyclerView) findCachedViewById(R.id.recycler_order_book_sell);
        Intrinsics.checkNotNullExpressionValue(recyclerView4, "recycler_order_book_sell");
        recyclerView4.setLayoutManager(new LinearLayoutManager(this, 1, false));
        RecyclerView recyclerView5 = (RecyclerView) findCachedViewById(R.id.recycler_order_book_sell);
        Intrinsics.checkNotNullExpressionValue(recyclerView5, "recycler_order_book_sell");
        recyclerView5.setAdapter(this.askAdapter);
        RecyclerView recyclerView6 = (RecyclerView) findCachedViewById(R.id.recycler_order_book_sell);
        Intrinsics.checkNotNullExpressionValue(recyclerView6, "recycler_order_book_sell");
        recyclerView6.setNestedScrollingEnabled(false);
        ((RecyclerView) findCachedViewById(R.id.recycler_order_book_sell)).invalidateItemDecorations();
    }

    @Override
    public void onFirstInListChanged(String str, int i) {
        Intrinsics.checkNotNullParameter(str, "firstInList");
    }

    @Override
    public void onBackPressed() {
        AllOrderBookPresenter allOrderBookPresenter = this.presenter;
        if (allOrderBookPresenter != null) {
            // The presenter is released before the default back handling finishes the activity.
            allOrderBookPresenter.release();
            super.onBackPressed();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public void onResume() {
        super.onResume();
        BasePresenter basePresenter = this.presenter;
        // Order matters here: resume the presenter, start its updates, then subscribe to depth for
        // the pair at the currently selected precision.
        if (basePresenter != null) {
            basePresenter.resume();
            AllOrderBookPresenter allOrderBookPresenter = this.presenter;
            if (allOrderBookPresenter != null) {
                allOrderBookPresenter.startUpdates();
                AllOrderBookPresenter allOrderBookPresenter2 = this.presenter;
                if (allOrderBookPresenter2 != null) {
                    // The pair name is read again from the intent rather than from coupleName,
                    // with the same fallback to "".
                    String stringExtra = getIntent().getStringExtra("coupleName");
                    if (stringExtra == null) {
                        stringExtra = "";
                    }
                    Intrinsics.checkNotNullExpressionValue(stringExtra, "intent.getStringExtra(\"coupleName\") ?: \"\"");
                    allOrderBookPresenter2.subscribeDepth(stringExtra, this.selectedDecimal);
                    // Shows the empty state if both sides are still without orders after the timeout.
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            OrderBookAdapter bids = AllOrderBookActivity.this.bidAdapter;
                            int bothEmpty;
                            // A side whose adapter is still null counts as not empty here, so the
                            // fallback only appears once both adapters exist and both report no
                            // orders.
                            if (bids != null ? bids.hasNoOrders() : false) {
                                OrderBookAdapter asks = AllOrderBookActivity.this.askAdapter;
                                if (asks != null ? asks.hasNoOrders() : false) {
                                    bothEmpty = 1;
                                } else {
                                    bothEmpty = 0;
                                }
                            } else {
                                bothEmpty = 0;
                            }
                            if (bothEmpty != 0) {
                                LinearLayout emptyState = (LinearLayout) AllOrderBookActivity.this.findCachedViewById(R.id.empty_state);
                                // Skipped when the empty state is already visible. Otherwise it
                                // shows the empty state and hides the info panel and loading
                                // indicator with GONE (8).
                                if (emptyState != null && !UiUtils.isVisible(emptyState)) {
                                    LinearLayout emptyState2 = (LinearLayout) AllOrderBookActivity.this.findCachedViewById(R.id.empty_state);
                                    if (emptyState2 != null) {
                                        emptyState2.setVisibility(0);
                                    }
                                    LinearLayout infoPanel = (LinearLayout) AllOrderBookActivity.this.findCachedViewById(R.id.info_panel);
                                    if (infoPanel != null) {
                                        infoPanel.setVisibility(8);
                                    }
                                    AVLoadingIndicatorView progressBar = (AVLoadingIndicatorView) AllOrderBookActivity.this.findCachedViewById(R.id.progress_bar);
                                    if (progressBar != null) {
                                        progressBar.setVisibility(8);
                                    }
                                }
                            }
                        }
                    }, TimeUnit.SECONDS.toMillis(10L));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public void onPause() {
        BasePresenter basePresenter = this.presenter;
        if (basePresenter != null) {
            basePresenter.pause();
            // Clearing every pending callback cancels the empty-state timer so it cannot change
            // views while the screen is paused; onResume posts a fresh one.
            this.handler.removeCallbacksAndMessages(null);
            AllOrderBookPresenter allOrderBookPresenter = this.presenter;
            if (allOrderBookPresenter != null) {
                allOrderBookPresenter.stopUpdates();
                super.onPause();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public void onDestroy() {
        // Clears the timer again in case the activity is destroyed with a callback still queued,
        // so the Runnable cannot run after teardown.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
