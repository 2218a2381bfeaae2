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
import app.client.ui.base.BaseActivity;
import app.client.lib.android.utils.MarketActivityDao;

import java.util.HashMap;

import y2.d;
import y2.s.c.j;
import y2.s.c.k;

import z1.r.b.q;
import z1.u.d0;
import z1.u.e0;

public final class WhitelistActivity extends BaseActivity {

    /**
     * The view model is built only on first getValue(), through ViewModelLoader, so it is not
     * requested from the provider before the activity exists.
     */
    public final d viewModel = MarketActivityDao.AppUtils.lazy(new ViewModelLoader());
    public HashMap viewCache;

    @Override
    public void setUpViews() {
        Bundle bundle = new Bundle();

        Fragment newAddWhitelistFragment = new AddWhitelistFragment();
        newAddWhitelistFragment.B1(bundle);

        q supportFragmentManager = getSupportFragmentManager();
        z1.r.b.a transaction = new z1.r.b.a(supportFragmentManager);
        j.f(transaction, "supportFragmentManager.beginTransaction()");
        // Replaces whatever is in fl_container and tags the fragment with its class name, so it
        // can be found by that tag.
        transaction.k(R.id.fl_container, newAddWhitelistFragment, newAddWhitelistFragment.getClass().getName());
        transaction.e();

        WhitelistViewModel whitelistViewModel = (WhitelistViewModel) viewModel.getValue();
        // Only an authorized user triggers a load. The loading flag is raised before execute() so
        // it is already set when results arrive.
        if (App.getInstance().isAuthorized()) {
            whitelistViewModel.getLoading().setValue(Boolean.TRUE);
            whitelistViewModel.loadWhitelist.execute();
        }

        // Observers are registered with this activity as the owner, after the load has been
        // started.
        whitelistViewModel.whitelist.observe(this, new WhitelistObserver<>(this));

        whitelistViewModel.errors.observe(this, new WhitelistErrorObserver<>(this));

        // The cache is created lazily. A null lookup is stored, but it reads back as null, so the
        // id is looked up again next time.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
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

    final class ViewModelLoader extends k implements y2.s.b.a {
        ViewModelLoader() {
            super(0);
        }

        @Override
        public WhitelistViewModel invoke() {
            // ViewModelProvider(this) returns the instance already kept for this activity if there
            // is one, rather than a new one.
            d0 d1 = new e0(WhitelistActivity.this).a(WhitelistViewModel.class);
            j.f(d1, "ViewModelProvider(this)."+"get(clazz)");
            return (WhitelistViewModel) d1;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_whitelist;
    }
}
