/*
 * The About screen wires its back icon and five information rows to AboutClickListener. Each
 * listener gets an index from 0 to 5 with this activity as host, and the info panel is hidden.
 */
package com.galtedex.ui.account.about;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.ui.base.BaseActivity;
import com.galtedex.android.R;

import java.util.HashMap;

import unnamed.AboutClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class AboutActivity extends BaseActivity {
    public HashMap _$_findViewCache;

    /**
     * Caches findViewById results by id in a lazily created map. An id that resolves to null is
     * stored as null and looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void initViews() {
        ((AppCompatImageView) _$_findCachedViewById(R.id.iv_left_title_about)).setOnClickListener(new AboutClickListener(0, this));
        ((ConstraintLayout) _$_findCachedViewById(R.id.cl_about_us)).setOnClickListener(new AboutClickListener(1, this));
        ((ConstraintLayout) _$_findCachedViewById(R.id.cl_fees)).setOnClickListener(new AboutClickListener(2, this));
        ((ConstraintLayout) _$_findCachedViewById(R.id.cl_terms_of_service)).setOnClickListener(new AboutClickListener(3, this));
        ((ConstraintLayout) _$_findCachedViewById(R.id.cl_privacy_police)).setOnClickListener(new AboutClickListener(4, this));
        ((ConstraintLayout) _$_findCachedViewById(R.id.cl_aml)).setOnClickListener(new AboutClickListener(5, this));
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.pnlInfo);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "pnlInfo");
        // 8 is View.GONE, so pnlInfo is removed from the layout rather than just made invisible.
        linearLayout.setVisibility(8);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
