/*
 * Shows the terms-of-use screen, a title and five paragraphs taken from string resources.
 * setUpViews makes the back image behave like the system back action. onResume writes all six
 * texts each time the screen comes to the front.
 */
package com.galtedex.ui.exchange;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.galtedex.android.R;

import app.core.common.util.ext.general.AppUtils;
import core.app.ui.base.BaseActivity;

import java.util.HashMap;

public final class TermsActivity extends BaseActivity {
    /**
     * Views found by id, created on first lookup.
     */
    public HashMap _$_findViewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_terms;
    }

    /**
     * A null result is cached but still retried next time, because a null get triggers a new
     * findViewById.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void setUpViews() {
        ((AppCompatImageView) _$_findCachedViewById(R.id.back_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TermsActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        // Texts are written on every resume, not once in setUpViews, so each return to the screen
        // sets them again.
        super.onResume();
        AppCompatTextView titleText = (AppCompatTextView) _$_findCachedViewById(R.id.title_terms);
        titleText.setText(AppUtils.string(this, R.string.terms_of_use, null, 2));
        TextView firstText = (TextView) _$_findCachedViewById(R.id.first_text);
        firstText.setText(AppUtils.string(this, R.string.terms_first_text, null, 2));
        TextView secondText = (TextView) _$_findCachedViewById(R.id.second_text);
        secondText.setText(AppUtils.string(this, R.string.terms_second_text, null, 2));
        TextView thirdText = (TextView) _$_findCachedViewById(R.id.third_text);
        thirdText.setText(AppUtils.string(this, R.string.terms_third_text, null, 2));
        TextView fourthText = (TextView) _$_findCachedViewById(R.id.fourth_text);
        fourthText.setText(AppUtils.string(this, R.string.terms_fourth_text, null, 2));
        TextView fifthText = (TextView) _$_findCachedViewById(R.id.fifth_text);
        fifthText.setText(AppUtils.string(this, R.string.terms_fifth_text, null, 2));
    }
}
