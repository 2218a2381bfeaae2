/*
 * Test screen that builds 21 identical damped-sine data series, then shows them in a vertical
 * RecyclerView through a ChartAdapter; views are looked up once and kept in a lazily created map.
 */
package com.galtedex.util.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.chart.ChartAdapter;

import com.ixvevio.charting.model.dataSeries.IXyDataSeries;
import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.extensions.builders.IxveVioBuilder;
import com.galtedex.android.R;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;

public final class ActivityTest extends AppCompatActivity {
  public ChartAdapter adapter;
  public HashMap viewCache;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test);
    IxveVioBuilder.init(this);
    final ArrayList seriesData = new ArrayList();

    // 21 damped sine series as sample chart data
    for (int i = 0; i <= 20; ++i) {
      IXyDataSeries<Double, Double> ds = new XyDataSeries<>(Double.class,
          Double.class);

      // x starts at 1 so the division by x never hits zero.
      for (int x = 1; x < 500; ++x) {
        double d = x;
        // Each point is sin(0.1πx)·500/x; for x = 5 that is sin(π/2)·500/5 = 100.
        ds.append(d, Math.sin(3.141592653589793D * d * 0.1D) * 500 / d);
      }

      seriesData.add(ds);
    }

    this.adapter = new ChartAdapter(null, 1);
    RecyclerView recyclerView = (RecyclerView) this.getCachedView(R.id.recycler_view);
    // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the layout not reversed.
    recyclerView.setLayoutManager(new LinearLayoutManager(this, 1,
        false));
    recyclerView = (RecyclerView) this.getCachedView(R.id.recycler_view);
    recyclerView.setAdapter(this.adapter);
    // toList hands the adapter a separate read-only list, not the mutable one filled above.
    this.adapter.submitList(CollectionsKt.toList(seriesData));
  }

  /**
   * Looks up a view once by id and keeps it in viewCache; a null result is stored too, so that id
   * is searched again on the next call.
   */
  public View getCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View viewObjection = (View) this.viewCache.get(id);
    if (viewObjection == null) {
      viewObjection = this.findViewById(id);
      this.viewCache.put(id, viewObjection);
    }

    return viewObjection;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
