/*
 * Shared stateless listener for the remember-mode switch. Checking it clears the stored default
 * mode, and unchecking it stores the current active mode, which is null when the app state has
 * none.
 */
package com.galtedex.ui.account.settings;

import android.widget.CompoundButton;

import com.galtedex.App;

import core.app.domain.AppMode;
import core.app.domain.AppModeStore;

public final class AppModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static final AppModeSwitchListener INSTANCE = new AppModeSwitchListener();

    @Override
    public final  void onCheckedChanged( CompoundButton button, boolean isChecked) {
        AppModeStore modeStore = App.getAppState().getModeStore();
        AppMode defaultMode;
        if (isChecked) {
            defaultMode = null;
        } else {
            defaultMode = App.getAppState().currentActiveMode;
        }

        modeStore.setDefaultMode(defaultMode);
    }


}
