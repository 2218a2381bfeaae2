/*
 * One listener class serves four views of AppModeActivity, told apart by the action code given at
 * construction, and the target must be an AppModeActivity for every code. A mode change happens
 * only when the clicked mode differs from the active one; clicking the active mode does nothing.
 * Before leaving, each switch stores a default mode that depends on the remember switch, then
 * opens the root activity of the chosen mode and closes the task's activities.
 */
package com.galtedex.ui.account.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.galtedex.App;
import com.galtedex.android.R;
import com.galtedex.ui.auth.login.LoginActivity;
import com.galtedex.ui.main.MainActivity;
import com.galtedex.ui.walletmode.WalletModeActivity;

import core.app.domain.AppMode;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class AppModeClickListener implements View.OnClickListener {
    /**
     * Valid codes are 0 to 3; any other code makes onClick throw a NullPointerException through
     * "throw null".
     */
    public final  int action;
    /**
     * Declared as Object but cast to AppModeActivity in every branch.
     */
    public final  Object target;


    // 0: toggle the switch, 1: exchange mode, 2: wallet mode, 3: back
    @Override
    public final void onClick( View it) {
        switch (action) {
            case 0:

                SwitchCompat switchMode = (SwitchCompat)   ((AppModeActivity)target).findCachedView(R.id.select_mode_switch);
                switchMode.toggle();
                break;
            case 1:
                // Acts only when leaving wallet mode.
                if (App.getAppState().currentActiveMode  instanceof AppMode.WalletMode) {

                    SwitchCompat modeSwitch = (SwitchCompat)   ((AppModeActivity)target).findCachedView(R.id.select_mode_switch);
                    boolean checked = modeSwitch.isChecked();
                    // Unchecked switch stores ConnectionTracker as the default mode, and a checked
                    // switch clears the default.
                    App.getAppState().getModeStore().setDefaultMode(!checked ? new AppMode.ConnectionTracker() : null);
                    Activity activity = (AppModeActivity)target;
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(536870912);
                    intent.addFlags(67108864);
                    intent.putExtra("key_open_market", true);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(-1, -1);
                    // Closes the settings stack so MainActivity becomes the only screen in the
                    // task.
                    activity.finishAffinity();
                }
                break;
            case 2:

                // Acts only when leaving exchange mode.
                if (App.getAppState().currentActiveMode  instanceof AppMode.ConnectionTracker) {

                    SwitchCompat modeSwitch = (SwitchCompat)   ((AppModeActivity)target).findCachedView(R.id.select_mode_switch);
                    boolean checked = modeSwitch.isChecked();
                    // Same rule as action 1: checked clears the default, unchecked stores
                    // WalletMode.
                    App.getAppState().getModeStore().setDefaultMode(checked ? null : new AppMode.WalletMode());

                    AppModeActivity activity = (AppModeActivity)target;
                    // The default mode is stored before login starts, so it persists even if the
                    // user cancels the login.
                    if (!App.getUserSession().isLoggedIn()) {
                        // Request code 1 is what AppModeActivity.onActivityResult waits for before
                        // opening WalletModeActivity.
                        activity.startActivityForResult(AnkoInternals.createIntent(activity, LoginActivity.class,
                                new Pair[]{new Pair<String, Object>("from_wallet", Boolean.TRUE)}), 1);
                    } else {
                        Intent intent = new Intent(activity, WalletModeActivity.class);
                        intent.setFlags(67141632);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(-1, -1);
                        activity.finishAffinity();
                    }
                }
                break;
            case 3:
                ((AppModeActivity)target).onBackPressed();
                break;
            default:
                throw null;
        }

    }



    public AppModeClickListener(int action, Object target) {
        this.action = action;
        this.target = target;

    }
}
