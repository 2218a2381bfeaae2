/*
 * Configures a home-screen stock widget: it reads the widget id from the launch intent, shows the
 * widget's symbols in a reorderable list and writes them back on save. The adapter's items list is
 * what every action works on: the picker dialog replaces it, drags swap entries in place, swipes
 * remove them, and the save listener joins it into a comma-separated string stored under
 * appwidget_ plus the id. onCreate first sets a canceled result, so the host gets RESULT_OK only
 * when save runs with a non-blank list. Views are looked up through findCachedView, which
 * FabClickListener also uses.
 */
package com.galtedex.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.galtedex.android.R;

import app.client.ui.widget.StockPickerDialog;
import app.client.ui.widget.StockWidgetAdapter;
import app.client.ui.base.BaseActivity;
import app.client.lib.android.utils.MarketActivityDao;
import app.data.local.prefs.PrefsStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class StockWidgetOrderActivity extends BaseActivity {
    /**
     * Stays 0 when the intent carries no id, which makes setUpViews finish at once.
     */
    public int appWidgetId;
    public final StockWidgetAdapter adapter = new StockWidgetAdapter();
    /**
     * Read back from storage on save and passed to updateWidget.
     */
    public boolean nightMode;
    public HashMap viewCache;

    // Stores the chosen symbols for the widget, refreshes it and closes the screen
    public View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            StockWidgetOrderActivity activity = StockWidgetOrderActivity.this;
            // For example, items whose strings are A and B become "A,B"; a limit of -1 means
            // nothing is truncated, and an empty list gives an empty string.
            String s = CollectionsKt.joinToString(activity.adapter.items, ",", "", "", -1, "...", null);
            int widgetId = activity.appWidgetId;
            Intrinsics.checkNotNullParameter(activity, "context");
            Intrinsics.checkNotNullParameter(s, "text");
            // The key includes the widget id, so each widget instance keeps its own list; an empty
            // list still overwrites the stored value.
            new PrefsStorage(activity, "com.galtedex.ui.stock_widget.StockWidget").putString("appwidget_" + widgetId, s);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);
            // The mode is read from storage, so the widget redraws with whatever FabClickListener
            // last stored for this id.
            activity.nightMode = MarketActivityDao.AppUtils.isNightMode(activity, activity.appWidgetId);
            Intrinsics.checkNotNullExpressionValue(appWidgetManager, "appWidgetManager");
            MarketActivityDao.AppUtils.updateWidget(activity, appWidgetManager, activity.appWidgetId, activity.nightMode);
            // -1 is RESULT_OK; a blank list keeps the RESULT_CANCELED set in onCreate, which tells
            // the widget host that configuration was canceled.
            if (!StringsKt.isBlank(s)) {
                Intent intent = new Intent();
                intent.putExtra("appWidgetId", activity.appWidgetId);
                activity.setResult(-1, intent);
            }
            // The screen finishes in both cases, after the widget has already been updated.
            activity.finish();
        }
    };

    @Override
    public void setUpViews() {
        Intent byIntent = getIntent();
        Intrinsics.checkNotNullExpressionValue(byIntent, "intent");
        Bundle extras = byIntent.getExtras();
        if (extras != null) {
            // 0 is both the default here and AppWidgetManager.INVALID_APPWIDGET_ID, so a missing
            // id and an invalid id are handled the same way.
            appWidgetId = extras.getInt("appWidgetId", 0);
        }
        if (appWidgetId == 0) {
            finish();
            return;
        }
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recycler_view);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_view");
        // 1 is vertical orientation, and false means the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.recycler_view);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "recycler_view");
        recyclerView2.setAdapter(this.adapter);
        ((RecyclerView) findCachedView(R.id.recycler_view)).addItemDecoration(new DividerItemDecoration(this, 1));
        ((AppCompatImageView) findCachedView(R.id.button_add)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // The dialog receives the current items, and its callback replaces them with the
                // user's selection.
                StockPickerDialog stockPickerDialog = new StockPickerDialog(StockWidgetOrderActivity.this.adapter.items);
                final class OnStocksSelected extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        List list = (List) o;
                        Intrinsics.checkNotNullParameter(list, "selected");
                        StockWidgetAdapter stockWidgetAdapter = StockWidgetOrderActivity.this.adapter;
                        // A mutable copy, so later drags and swipes, which change items in place,
                        // work on the adapter's own list and not on the list the dialog passed
                        // back.
                        List copy = CollectionsKt.toMutableList(list);
                        Objects.requireNonNull(stockWidgetAdapter);
                        Intrinsics.checkNotNullParameter(copy, "value");
                        stockWidgetAdapter.items = copy;
                        stockWidgetAdapter.refresh(copy);
                        return Unit.INSTANCE;
                    }

                    OnStocksSelected() {
                        super(1);
                    }
                }
                OnStocksSelected callback = new OnStocksSelected();
                Intrinsics.checkNotNullParameter(callback, "callback");
                stockPickerDialog.callback = callback;
                stockPickerDialog.show(StockWidgetOrderActivity.this.getSupportFragmentManager(), StockPickerDialog.TAG);
            }
        });
        ((ConstraintLayout) findCachedView(R.id.button_save)).setOnClickListener(this.saveClickListener);
        // final so that the interaction created below can start drags on this helper.
        final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
                // drag up/down, swipe start/end
                return 208947;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
                Intrinsics.checkNotNullParameter(target, "target");
                StockWidgetAdapter stockWidgetAdapter = StockWidgetOrderActivity.this.adapter;
                int adapterPosition = viewHolder.getAdapterPosition();
                int adapterPosition2 = target.getAdapterPosition();
                // Moving down swaps forward one step at a time; for example, from 1 to 3 swaps
                // (1,2) then (2,3), so the item lands at 3 and the items in between move up by
                // one.
                if (adapterPosition < adapterPosition2) {
                    int i = adapterPosition;
                    while (i < adapterPosition2) {
                        Collections.swap(stockWidgetAdapter.items, i, i + 1);
                        i++;
                    }
                } else {
                    // Moving up swaps backward from the source down to one past the target; for
                    // example, from 3 to 1 swaps (3,2) then (2,1). With equal positions i2 exceeds
                    // the source, and nothing is swapped.
                    int i2 = adapterPosition2 + 1;
                    if (i2 <= adapterPosition) {
                        int i3 = adapterPosition;
                        while (true) {
                            Collections.swap(stockWidgetAdapter.items, i3, i3 - 1);
                            if (i3 == i2) {
                                break;
                            }
                            i3--;
                        }
                    }
                }
                // The adapter redraws from its changed items; returning true tells ItemTouchHelper
                // that the move was applied.
                stockWidgetAdapter.refresh(stockWidgetAdapter.items);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
                StockWidgetAdapter stockWidgetAdapter = StockWidgetOrderActivity.this.adapter;
                int adapterPosition = viewHolder.getAdapterPosition();
                // A swipe in either direction removes the entry, since the direction argument is
                // not read.
                stockWidgetAdapter.items.remove(adapterPosition);
                stockWidgetAdapter.refresh(stockWidgetAdapter.items);
            }
        });
        // Attach the touch helper to the list, detaching it from a previous one first
        RecyclerView attachedView = (RecyclerView) findCachedView(R.id.recycler_view);
        // ItemTouchHelper.attachToRecyclerView, which the compiled code had inlined: it detaches the
        // helper from a previous list first, and attaching to the same list again does nothing.
        touchHelper.attachToRecyclerView(attachedView);
        StockWidgetAdapter stockWidgetAdapter = adapter;
        // The adapter calls back here to begin a drag through the touch helper and to report
        // whether its list is empty.
        StockWidgetAdapter.Interaction interaction = new StockWidgetAdapter.Interaction() {
            @Override
            public void onStartDrag(StockWidgetAdapter.StockViewHolder viewHolder) {
                Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
                // ItemTouchHelper.startDrag, which the compiled code had inlined: a drag request is
                // refused, with a log entry, when the callback's flags for this holder leave dragging
                // disabled or the holder's view is not a child of the helper's list.
                touchHelper.startDrag(viewHolder);
            }

            @Override
            public void onEmptyStateChanged(boolean z) {
                LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.empty_state);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "empty_state");
                // 0 is VISIBLE and 8 is GONE, so the empty-state view shows when z is true and
                // takes no space otherwise.
                linearLayout.setVisibility(z ? 0 : 8);
            }
        };
        Intrinsics.checkNotNullParameter(interaction, "interaction");
        stockWidgetAdapter.interaction = interaction;
        FloatingActionButton floatingActionButton = (FloatingActionButton) findCachedView(R.id.fab_day_night);
        // One listener class serves all three buttons: 0 toggles the menu, and 1 and 2 choose day
        // or night.
        floatingActionButton.setOnClickListener(new FabClickListener(0,this));
        FloatingActionButton floatingActionButton2 = (FloatingActionButton) findCachedView(R.id.fab_day);
        floatingActionButton2.setOnClickListener(new FabClickListener(1,this));

        FloatingActionButton floatingActionButton3 = (FloatingActionButton) findCachedView(R.id.fab_night);
        floatingActionButton3.setOnClickListener(new FabClickListener(2,this));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stock_widget_order;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configurationMode = true;
        // The canceled result is set first, so pressing back or finishing early, as with id 0,
        // reports cancellation to the widget host.
        setResult(RESULT_CANCELED);
    }

    /**
     * Creates the cache on first call; a null from findViewById is stored, but the next call
     * treats it as a miss and searches again.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view  = (View) this.viewCache.get(i);
        if (view  == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}
