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

import y2.m;
import y2.n.g;
import y2.s.b.l;
import y2.s.c.j;
import y2.s.c.k;

import z1.a0.b.q;
import z1.a0.b.t;
import z1.l.k.d;

public final class StockWidgetOrderActivity extends BaseActivity {
    public int appWidgetId;
    public final StockWidgetAdapter adapter = new StockWidgetAdapter(null, 1);
    public boolean nightMode;
    public HashMap viewCache;

    // Stores the chosen symbols for the widget, refreshes it and closes the screen
    public View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            StockWidgetOrderActivity activity = StockWidgetOrderActivity.this;
            // Joins the symbols in their current list order with commas, e.g. ["A", "B", "C"]
            // becomes "A,B,C". This order is what the widget gets.
            String s = g.x(activity.adapter.items, ",", null, null, 0, null, null, 62);
            int widgetId = activity.appWidgetId;
            j.g(activity, "context");
            j.g(s, "text");
            // Stored per widget under "appwidget_" plus the id, e.g. id 42 gives "appwidget_42",
            // so several widgets keep separate lists.
            new PrefsStorage(activity, "com.galtedex.ui.stock_widget.StockWidget").putString("appwidget_" + widgetId, s);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);
            // Re-reads the mode the FAB buttons already stored for this widget, so the update
            // below draws with the last choice.
            activity.nightMode = MarketActivityDao.AppUtils.isNightMode(activity, activity.appWidgetId);
            j.f(appWidgetManager, "appWidgetManager");
            MarketActivityDao.AppUtils.updateWidget(activity, appWidgetManager, activity.appWidgetId, activity.nightMode);
            // RESULT_OK (-1) carrying the widget id is only set here. Otherwise the
            // RESULT_CANCELED from onCreate stays, and the host treats the configuration as
            // cancelled.
            if (!y2.x.g.p(s)) {
                Intent intent = new Intent();
                intent.putExtra("appWidgetId", activity.appWidgetId);
                activity.setResult(-1, intent);
            }
            activity.finish();
        }
    };

    @Override
    public void setUpViews() {
        Intent byIntent = getIntent();
        j.f(byIntent, "intent");
        Bundle extras = byIntent.getExtras();
        if (extras != null) {
            // A missing extra leaves appWidgetId at 0.
            appWidgetId = extras.getInt("appWidgetId", 0);
        }
        // 0 is AppWidgetManager.INVALID_APPWIDGET_ID. Leave before any view is wired, with the
        // cancelled result already set.
        if (appWidgetId == 0) {
            finish();
            return;
        }
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recycler_view);
        j.f(recyclerView, "recycler_view");
        recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.recycler_view);
        j.f(recyclerView2, "recycler_view");
        recyclerView2.setAdapter(this.adapter);
        ((RecyclerView) findCachedView(R.id.recycler_view)).f(new q(this, 1));
        ((AppCompatImageView) findCachedView(R.id.button_add)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                StockPickerDialog stockPickerDialog = new StockPickerDialog(StockWidgetOrderActivity.this.adapter.items);
                final class OnStocksSelected extends k implements l {
                    @Override
                    public Object invoke(Object o) {
                        List list = (List) o;
                        j.g(list, "selected");
                        StockWidgetAdapter stockWidgetAdapter = StockWidgetOrderActivity.this.adapter;
                        List copy = g.P(list);
                        Objects.requireNonNull(stockWidgetAdapter);
                        j.g(copy, "value");
                        // The picked list replaces the adapter list as a whole rather than being
                        // appended to it.
                        stockWidgetAdapter.items = copy;
                        stockWidgetAdapter.refresh(copy);
                        return m.a;
                    }

                    OnStocksSelected() {
                        super(1);
                    }
                }
                OnStocksSelected callback = new OnStocksSelected();
                j.g(callback, "callback");
                stockPickerDialog.callback = callback;
                // Shown through the support fragment manager, using the dialog's own tag field.
                stockPickerDialog.T1(StockWidgetOrderActivity.this.getSupportFragmentManager(), stockPickerDialog.y);
            }
        });
        ((ConstraintLayout) findCachedView(R.id.button_save)).setOnClickListener(this.saveClickListener);
        final t touchHelper = new t(new t.d() {

            @Override
            public int e(RecyclerView recyclerView, RecyclerView.b0 viewHolder) {
                j.g(recyclerView, "recyclerView");
                j.g(viewHolder, "viewHolder");
                // drag up/down, swipe start/end
                return 208947;
            }

            @Override
            public boolean h(RecyclerView recyclerView, RecyclerView.b0 viewHolder, RecyclerView.b0 target) {
                j.g(recyclerView, "recyclerView");
                j.g(viewHolder, "viewHolder");
                j.g(target, "target");
                StockWidgetAdapter stockWidgetAdapter = StockWidgetOrderActivity.this.adapter;
                int adapterPosition = viewHolder.getAdapterPosition();
                int adapterPosition2 = target.getAdapterPosition();
                if (adapterPosition < adapterPosition2) {
                    int i = adapterPosition;
                    while (i < adapterPosition2) {
                        Collections.swap(stockWidgetAdapter.items, i, i + 1);
                        i++;
                    }
                } else {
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
                stockWidgetAdapter.refresh(stockWidgetAdapter.items);
                return true;
            }

            @Override
            public void i(RecyclerView.b0 viewHolder, int i) {
                j.g(viewHolder, "viewHolder");
                StockWidgetAdapter stockWidgetAdapter = StockWidgetOrderActivity.this.adapter;
                int adapterPosition = viewHolder.getAdapterPosition();
                stockWidgetAdapter.items.remove(adapterPosition);
                stockWidgetAdapter.refresh(stockWidgetAdapter.items);
            }
        });
        // Attach the touch helper to the list, detaching it from a previous one first
        RecyclerView attachedView = (RecyclerView) findCachedView(R.id.recycler_view);
        RecyclerView previousView = touchHelper.r;
        // Attaching to the view that is already attached does nothing.
        if (previousView != attachedView) {
            if (previousView != null) {
                previousView.e0(touchHelper);
                RecyclerView oldView = touchHelper.r;
                RecyclerView.q touchListener = touchHelper.A;
                oldView.v.remove(touchListener);
                if (oldView.w == touchListener) {
                    oldView.w = null;
                }
                List<RecyclerView.o> listeners = touchHelper.r.N;
                if (listeners != null) {
                    listeners.remove(touchHelper);
                }
                for (int i = touchHelper.p.size() - 1; i >= 0; i--) {
                    t.f recoverAnimation = touchHelper.p.get(0);
                    recoverAnimation.g.cancel();
                    touchHelper.m.a(recoverAnimation.e);
                }
                touchHelper.p.clear();
                touchHelper.w = null;
                touchHelper.x = -1;
                VelocityTracker velocityTracker = touchHelper.t;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    touchHelper.t = null;
                }
                t.e gestureListener = touchHelper.z;
                if (gestureListener != null) {
                    gestureListener.a = false;
                    touchHelper.z = null;
                }
                if (touchHelper.y != null) {
                    touchHelper.y = null;
                }
            }
            touchHelper.r = attachedView;
            if (attachedView != null) {
                Resources resources = attachedView.getResources();
                // Swipe escape thresholds come from dimension resources, so they scale with screen
                // density.
                touchHelper.f = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                touchHelper.g = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                // Touch slop is taken from the attached list's context for this device.
                touchHelper.q = ViewConfiguration.get(touchHelper.r.getContext()).getScaledTouchSlop();
                touchHelper.r.f(touchHelper);
                RecyclerView currentView = touchHelper.r;
                RecyclerView.q touchListener = touchHelper.A;
                currentView.v.add(touchListener);
                RecyclerView listenerOwner = touchHelper.r;
                if (listenerOwner.N == null) {
                    // The listener list is created on first use before the helper adds itself to
                    // it.
                    listenerOwner.N = new ArrayList<>();
                }
                listenerOwner.N.add(touchHelper);
                touchHelper.z = touchHelper.new e();
                touchHelper.y = new d(touchHelper.r.getContext(), touchHelper.z);
            }
        }
        StockWidgetAdapter stockWidgetAdapter = adapter;
        StockWidgetAdapter.Interaction interaction = new StockWidgetAdapter.Interaction() {
            @Override
            public void onStartDrag(StockWidgetAdapter.StockViewHolder viewHolder) {
                j.g(viewHolder, "viewHolder");
                t helper = touchHelper;
                // A drag request is refused, with a log entry, when the callback's flags for this
                // holder leave dragging disabled.
                if (!((helper.m.d(helper.r, viewHolder) & 16711680) != 0)) {
                    Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
                } else if (viewHolder.itemView.getParent() == helper.r) {
                    VelocityTracker velocityTracker = helper.t;
                    if (velocityTracker != null) {
                        // Any previous tracker is recycled before a new one is obtained, so only
                        // one is held.
                        velocityTracker.recycle();
                    }
                    helper.t = VelocityTracker.obtain();
                    helper.i = 0.0f;
                    helper.h = 0.0f;
                    helper.o(viewHolder, 2);
                } else {
                    Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
                }
            }

            @Override
            public void onEmptyStateChanged(boolean z) {
                LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.empty_state);
                j.f(linearLayout, "empty_state");
                // 0 is View.VISIBLE and 8 is View.GONE, so the empty message takes no space while
                // items exist.
                linearLayout.setVisibility(z ? 0 : 8);
            }
        };
        j.g(interaction, "interaction");
        stockWidgetAdapter.interaction = interaction;
        FloatingActionButton floatingActionButton = (FloatingActionButton) findCachedView(R.id.fab_day_night);
        // Action codes: 0 is the main day/night button, 1 picks day, 2 picks night.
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
        // Cancelled is set before anything else, so backing out or finishing early without saving
        // reports cancellation to the widget host.
        setResult(RESULT_CANCELED);
    }

    /**
     * Looks views up by id once and reuses them afterwards.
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
