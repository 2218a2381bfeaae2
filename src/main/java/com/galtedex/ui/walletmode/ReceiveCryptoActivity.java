/*
 * Supplies only this screen's layout resource id; everything else is inherited from BaseActivity.
 */
package com.galtedex.ui.walletmode;

import core.app.ui.base.BaseActivity;

import com.galtedex.android.R;

public final class ReceiveCryptoActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_recieve_crypto;
    }
}
