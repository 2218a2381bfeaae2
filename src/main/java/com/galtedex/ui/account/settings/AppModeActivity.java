/*
 * Settings screen for choosing between exchange mode (ConnectionTracker) and wallet mode, and for
 * whether a default mode is remembered. initViews marks the active mode, sets the switch from the
 * mode store, wires the text and back views to AppModeClickListener with action codes 0 to 3, and
 * wires the switch to AppModeSwitchListener. Choosing wallet mode while logged out opens login
 * with request code 1, and onActivityResult finishes the move to WalletModeActivity once that
 * login returns successfully.
 */
package com.galtedex.ui.account.settings;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.galtedex.App;
import com.galtedex.android.R;
import com.galtedex.ui.walletmode.WalletModeActivity;

import core.app.domain.AppMode;
import core.app.ui.base.BaseActivity;
import core.app.util.extensions.common.MarketActivityDao;

import java.util.HashMap;

public final class AppModeActivity  extends BaseActivity {

    /**
     * Id-to-view cache used by findCachedView and by AppModeClickListener through it.
     */
    public HashMap viewCache;

    @Override
    public  int getLayoutId(){
        return R.layout.activity_app_mode;
    }


    @Override
    public  void initViews() {
        AppMode currentActiveMode = App.getAppState().currentActiveMode;
        Intent intent = this.getIntent();
        // A Boolean so it stays null when the activity has no intent.
        Boolean isApp = null;
        if(intent != null) {
            isApp = intent.getBooleanExtra("ismain", false);
        }

        // This fallback only decides which row is marked. ConnectionTracker is chosen when
        // launched with "ismain" true, otherwise WalletMode, and the app state is not changed.
        if (currentActiveMode == null) {
            if (Boolean.TRUE.equals(isApp)) {
                currentActiveMode = new AppMode.ConnectionTracker();
            } else {
                currentActiveMode = new AppMode.WalletMode();
            }
        }

        // The active mode gets gold text and a visible check icon. Nothing here resets the other
        // row, so its look comes from the layout.
        if (currentActiveMode instanceof AppMode.ConnectionTracker) {
            ((AppCompatTextView)this.findCachedView(R.id.exchange_mode)).setTextColor(
                    MarketActivityDao.AppUtils.getColorCompat(this, R.color.goldPrimary));
            AppCompatImageView selectedIconExchange = (AppCompatImageView)this.findCachedView(R.id.icon_exchange_selected);
            selectedIconExchange.setVisibility(View.VISIBLE);
        } else if (currentActiveMode instanceof AppMode.WalletMode) {
            ((AppCompatTextView)this.findCachedView(R.id.wallet_mode)).setTextColor(MarketActivityDao.AppUtils.getColorCompat(this, R.color.goldPrimary));
            AppCompatImageView selectedIconWallet = (AppCompatImageView)this.findCachedView(R.id.icon_wallet_selected);
            selectedIconWallet.setVisibility(View.VISIBLE);
        }

        SwitchCompat modeSwitch = (SwitchCompat)this.findCachedView(R.id.select_mode_switch);
        // The switch is checked exactly when the store holds no default mode.
        modeSwitch.setChecked(App.getAppState().getModeStore().getDefaultMode() == null);

        ((AppCompatTextView)this.findCachedView(R.id.select_mode)).setOnClickListener(new AppModeClickListener(0, this));
        ((SwitchCompat)this.findCachedView(R.id.select_mode_switch)).setOnCheckedChangeListener(AppModeSwitchListener.INSTANCE);
        ((AppCompatTextView)this.findCachedView(R.id.exchange_mode)).setOnClickListener(new AppModeClickListener(1, this));
        ((AppCompatTextView)this.findCachedView(R.id.wallet_mode)).setOnClickListener(new AppModeClickListener(2, this));
        ((AppCompatImageView)this.findCachedView(R.id.back)).setOnClickListener(new AppModeClickListener(3, this));
    }

    public  View findCachedView(int paramInt) {
        if (this.viewCache == null)
            this.viewCache = new HashMap();
        View view = (View)this.viewCache.get(Integer.valueOf(paramInt));
        if (view == null) {
            view = this.findViewById(paramInt);
            this.viewCache.put(Integer.valueOf(paramInt), view);
        }
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the login started by AppModeClickListener, and -1 is RESULT_OK, so a
        // cancelled login leaves this screen open.
        if (requestCode == 1 && resultCode == -1) {
            Intent goTo = new Intent(this, WalletModeActivity.class);
            goTo.setFlags(67141632);
            startActivity(goTo);
            overridePendingTransition(-1, -1);
            // Closes every activity in this task below the settings screen, so back does not
            // return here.
            finishAffinity();
        }

        // Called on every path, including after a successful login redirect.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
