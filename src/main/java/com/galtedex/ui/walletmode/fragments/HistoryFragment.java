/*
 * Shows the history list with three tabs, pull-to-refresh, a scroll listener and a settings button
 * that opens HistoryFilterActivity. The root view is inflated once and reused. onViewCreated wires
 * the tabs, RecyclerView, listeners and HistoryViewModel observers only on its first run, guarded
 * by initialized. Each onResume sets the model's history and operations clear flags and starts
 * both loads again. Views are looked up through a cache that onDestroyView empties.
 */
package com.galtedex.ui.walletmode.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.galtedex.android.R;
import com.galtedex.ui.walletmode.HistoryFilterActivity;

import core.app.common.DividerDecoration;
import core.app.extensions.android.shared.util.ExtensionsKt;
import core.app.ui.base.BaseFragment;
import core.app.ui.history.HistoryAdapter;
import core.app.ui.history.listeners.HistoryItemsObserver;
import core.app.ui.history.listeners.HistoryRefreshListener;
import core.app.ui.history.listeners.HistoryScrollListener;
import core.app.ui.history.listeners.HistoryStateObserver;
import core.app.ui.history.listeners.HistoryTabListener;
import core.app.ui.history.model.HistoryViewModel;

import java.util.HashMap;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class HistoryFragment extends BaseFragment {
  /**
   * Assigned in onViewCreated; onResume and access$getViewModel$p read it, so it stays null until
   * the view has been set up once.
   */
  public HistoryViewModel viewModel;
  public HistoryAdapter historyAdapter;
  /**
   * Maps view ids to found views for getViewById; created lazily and emptied by clearViewCache.
   */
  public HashMap viewCache;

  @Override
  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  /**
   * Returns null when the fragment has no view. A found view is cached by its id; a null result is
   * stored too, but because get then returns null, the lookup is repeated on the next call.
   */
  public View getViewById(int i) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(i);
    if (view == null) {
      View view2 = getView();
      if (view2 == null) {
        return null;
      }
      view = view2.findViewById(i);
      this.viewCache.put(i, view);
    }
    return view;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_history;
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    // the root view is kept and reattached when the fragment is shown again
    if (this.rootView == null) {
      // Inflated with attachToRoot false because the fragment manager attaches the returned view
      // itself.
      this.rootView = layoutInflater.inflate(R.layout.fragment_history, viewGroup, false);
    } else {
      // A reused root view may still sit in its previous container, and Android throws when a view
      // that already has a parent is added again, so it is detached first.
      ViewParent parent = this.rootView.getParent();
      if (!(parent instanceof ViewGroup)) {
        parent = null;
      }
      ViewGroup viewGroup2 = (ViewGroup) parent;
      if (viewGroup2 != null) {
        viewGroup2.removeView(this.rootView);
      }
    }
    return this.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Emptying the cache makes the next getViewById calls search the view again instead of using
    // stored entries.
    clearViewCache();
  }

  @Override
  public void initViews() {}

  @Override
  public void onResume() {
    super.onResume();
    HistoryViewModel model = this.viewModel;
    // Both clear flags are set before either load starts, and both loads are started with the same
    // arguments, 0 and 50.
    model.clearHistory = true;
    model.clearOperations = true;
    model.loadHistory.execute(0, 50);
    model.loadOperations.execute(0, 50);
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    // Because the root view is reused, this can run more than once for a fragment; the flag limits
    // tab, listener and observer setup to the first call.
    if (!initialized) {
      initialized = true;
      TabLayout.Tab allTab = ((TabLayout) getViewById(R.id.tab_layout)).newTab();
      TabLayout.Tab receiveTab = ((TabLayout) getViewById(R.id.tab_layout)).newTab();
      TabLayout.Tab sendTab = ((TabLayout) getViewById(R.id.tab_layout)).newTab();
      receiveTab.setCustomView(R.layout.receive_text_view);
      sendTab.setCustomView(R.layout.send_text_view);
      allTab.setText(ExtensionsKt.getString$default(this, R.string.all, null, 2));
      receiveTab.setText(ExtensionsKt.getString$default(this, R.string.receive_wallet_tab, null, 2));
      sendTab.setText(ExtensionsKt.getString$default(this, R.string.send_wallet_tab, null, 2));
      TabLayout tabLayout = (TabLayout) getViewById(R.id.tab_layout);
      // addTab selects a tab only when the layout is still empty, so the first-added All tab
      // starts selected and the other two do not.
      tabLayout.addTab(allTab, tabLayout.getTabCount() == 0);
      TabLayout tabLayout2 = (TabLayout) getViewById(R.id.tab_layout);
      tabLayout2.addTab(receiveTab, tabLayout2.getTabCount() == 0);
      TabLayout tabLayout3 = (TabLayout) getViewById(R.id.tab_layout);
      tabLayout3.addTab(sendTab, tabLayout3.getTabCount() == 0);
      TabLayout tabLayout4 = (TabLayout) getViewById(R.id.tab_layout);
      ExtensionsKt.onTabSelected(tabLayout4, new HistoryTabListener(this));
      Context context = getContext();
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
      this.historyAdapter = new HistoryAdapter(requireContext(), true, null, 4);
      RecyclerView recyclerView = (RecyclerView) getViewById(R.id.recycler_view);
      recyclerView.setLayoutManager(linearLayoutManager);
      RecyclerView recyclerView2 = (RecyclerView) getViewById(R.id.recycler_view);
      recyclerView2.setAdapter(this.historyAdapter);
      DividerDecoration dividerDecoration = new DividerDecoration(requireContext(), 1);
      Context context2 = requireContext();
      Drawable drawable = context2.getDrawable(R.drawable.exchange_item_divider);
      // If the drawable cannot be loaded, the decoration keeps whatever divider it already had.
      if (drawable != null) {
        dividerDecoration.divider = drawable;
      }
      ((RecyclerView) getViewById(R.id.recycler_view)).addItemDecoration(dividerDecoration);
      ((RecyclerView) getViewById(R.id.recycler_view)).addOnScrollListener(new HistoryScrollListener(this, linearLayoutManager));
      ((SwipeRefreshLayout) getViewById(R.id.viewSwipeRefresh)).setOnRefreshListener(new HistoryRefreshListener(this));
      // Scoped to this fragment, so the same HistoryViewModel is returned while the fragment
      // exists, including across configuration changes.
      ViewModel model = new ViewModelProvider(this).get(HistoryViewModel.class);
      this.viewModel = (HistoryViewModel) model;
      ((LiveData) this.viewModel.historyItems$delegate.getValue()).observe(getViewLifecycleOwner(), new HistoryItemsObserver<>(this));
      // Like the items observer above, the state observer is bound to the view lifecycle owner, so
      // its updates stop once this view is destroyed.
      this.viewModel.getState().observe(getViewLifecycleOwner(), new HistoryStateObserver<>(this));
      ((AppCompatImageView) getViewById(R.id.button_settings)).setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          // Opens HistoryFilterActivity with no extras, using the host activity as the context.
          Fragment fragment = HistoryFragment.this;
          Pair[] params = new Pair[0];
          FragmentActivity activity = fragment.requireActivity();
          fragment.startActivity(AnkoInternals.createIntent(activity, HistoryFilterActivity.class, params));
        }
      });
    }
  }

  /**
   * Static accessor for viewModel; it returns null if called before onViewCreated has assigned the
   * field.
   */
  public static final HistoryViewModel access$getViewModel$p(HistoryFragment fragment) {
    return fragment.viewModel;
  }
}
