/*
 * Hosts the whitelist screen: setup places an AddWhitelistFragment in the container and gets the
 * WhitelistViewModel lazily through a ViewModelProvider. Only when the app reports an authorized
 * user does it raise the loading flag and start the whitelist load. Observers on the whitelist and
 * error LiveData then get updates tied to this activity's lifecycle, and the back image closes the
 * screen through onBackPressed.
 */
package com.galtedex.ui.whitelist;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.galtedex.App;
import com.galtedex.android.R;

import app.client.ui.whitelist.AddWhitelistFragment;
import app.client.ui.whitelist.WhitelistErrorObserver;
import app.client.ui.whitelist.WhitelistObserver;
import app.client.ui.whitelist.WhitelistViewModel;
import core.app.ui.base.BaseActivity;
import core.app.util.extensions.common.MarketActivityDao;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class WhitelistActivity extends BaseActivity {

    /**
     * Resolved on the first getValue through ViewModelLoader, so the view model is created in
     * setUpViews rather than at construction.
     */
    public final Lazy viewModel = MarketActivityDao.AppUtils.lazy(new ViewModelLoader());
    /**
     * Maps view ids to views already found, so findViewById runs once per id; it is created on
     * first use in setUpViews.
     */
    public HashMap viewCache;

    @Override
    public void setUpViews() {
        // An empty arguments bundle, so the fragment receives no parameters.
        Bundle bundle = new Bundle();

        Fragment newAddWhitelistFragment = new AddWhitelistFragment();
        newAddWhitelistFragment.setArguments(bundle);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.beginTransaction()");
        // replace removes any fragment already in fl_container, and tagging with the class name
        // lets the fragment be found again by tag.
        transaction.replace(R.id.fl_container, newAddWhitelistFragment, newAddWhitelistFragment.getClass().getName());
        transaction.commit();

        // This first access creates the view model, or returns the one already scoped to this
        // activity.
        WhitelistViewModel whitelistViewModel = (WhitelistViewModel) viewModel.getValue();
        // Unauthorized users skip both the loading flag and the load request.
        if (App.getInstance().isAuthorized()) {
            // Loading is raised before execute, so progress can show before any result arrives.
            whitelistViewModel.getLoading().setValue(Boolean.TRUE);
            whitelistViewModel.loadWhitelist.execute();
        }

        // LiveData delivers its latest value to a newly active observer, so a result posted before
        // this registration is still received.
        whitelistViewModel.whitelist.observe(this, new WhitelistObserver<>(this));

        whitelistViewModel.errors.observe(this, new WhitelistErrorObserver<>(this));

        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // On a cache miss the view is found and stored, so later lookups of R.id.back skip
        // findViewById.
        View view = (View) viewCache.get(R.id.back);
        if (view == null) {
            view = findViewById(R.id.back);
            viewCache.put(R.id.back, view);
        }
        ((AppCompatImageView) view).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WhitelistActivity.this.onBackPressed();
            }
        });

    }

    final class ViewModelLoader extends Lambda implements Function0 {
        ViewModelLoader() {
            super(0);
        }

        @Override
        public WhitelistViewModel invoke() {
            // Returns the instance already held in this activity's ViewModelStore, or creates and
            // stores one.
            ViewModel d1 = new ViewModelProvider(WhitelistActivity.this).get(WhitelistViewModel.class);
            Intrinsics.checkNotNullExpressionValue(d1, "ViewModelProvider(this)."+"get(clazz)");
            return (WhitelistViewModel) d1;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_whitelist;
    }
}
