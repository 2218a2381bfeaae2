/*
 * Runs the account settings screen. It wires listeners on the settings rows, observes a lazily
 * created SettingsViewModel, and shows or hides the security rows (password, PIN, touch ID,
 * authenticator, logout time) depending on whether a session is logged in. initViews registers
 * listeners and observers and starts initRequest. onResume recomputes session and biometric state
 * through refreshSecurityState and starts refreshRequest. View lookups go through findCachedView,
 * and the displayed logout-time label survives instance-state saving through a bundle key.
 */
package com.galtedex.ui.account.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.galtedex.App;
import com.galtedex.android.R;

import app.core.lib.extensions.common.MarketActivityDao;
import app.core.locale.LocaleManager;
import app.core.navigation.Navigator;
import app.core.ui.account.settings.AuthenticatorObserver;
import app.core.ui.account.settings.LogoutTimeClickListener;
import app.core.ui.account.settings.LogoutTimeObserver;
import app.core.ui.account.settings.PinTouchListener;
import app.core.ui.account.settings.SettingsResultObserver;
import app.core.ui.account.settings.SettingsViewModel;
import app.core.ui.account.settings.TouchIdToggleListener;
import app.core.ui.account.settings.ViewModelLoggedInObserver;
import app.core.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import unnamed.ActivityClickListener;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Views in this class are reached only through findCachedView, so each id is found once per
 * instance unless the lookup returned null.
 */
public final class SettingsActivity extends BaseActivity {
  /**
   * Maps view ids to views; it stays null until the first findCachedView call creates it.
   */
  public HashMap viewCache;
  public Navigator settingsNavigator;
  /**
   * Resolved on the first getViewModel call, so the ViewModelProvider is not built until initViews
   * or onResume asks for it.
   */
  public final Lazy viewModel = MarketActivityDao.AppUtils.lazy(new ViewModelInitializer());
  public final Lazy preferenceStore = MarketActivityDao.AppUtils.lazy(new PreferenceStoreInitializer());
  public final Map<String, String> pendingExtras = new LinkedHashMap<>();
  public static final int DEFAULT_CODE = 0;

  /**
   * With force false, the rows are hidden only when no user is logged in. With force true, they
   * are hidden unconditionally. Nothing in this class sets security_header visible again, so once
   * hidden the section stays hidden for this view hierarchy.
   */
  public final void updateSecurityVisibility(boolean force) {
    if (!force && App.getUserSession().isLoggedIn())
      return;

    ((AppCompatTextView) findCachedView(R.id.security_header)).setVisibility(View.GONE);
    ((AppCompatTextView) findCachedView(R.id.tv_change_password)).setVisibility(View.GONE);
    ((AppCompatImageView) findCachedView(R.id.iv_forward_change_password)).setVisibility(View.GONE);
    findCachedView(R.id.separator1).setVisibility(View.GONE);
    ((AppCompatTextView) findCachedView(R.id.tv_pin_code)).setVisibility(View.GONE);
    ((SwitchCompat) findCachedView(R.id.sw_pin)).setVisibility(View.GONE);
    findCachedView(R.id.separator2).setVisibility(View.GONE);
    ((AppCompatTextView) findCachedView(R.id.tv_touch_id)).setVisibility(View.GONE);
    ((SwitchCompat) findCachedView(R.id.sw_touch_id)).setVisibility(View.GONE);
    findCachedView(R.id.touch_divider).setVisibility(View.GONE);
    ((AppCompatTextView) findCachedView(R.id.tv_authenticator)).setVisibility(View.GONE);
    ((AppCompatImageView) findCachedView(R.id.iv_forward_authenticator)).setVisibility(View.GONE);
    ((AppCompatTextView) findCachedView(R.id.tv_authenticator_status)).setVisibility(View.GONE);
    ((AppCompatTextView) findCachedView(R.id.tv_logout_time)).setVisibility(View.GONE);
    findCachedView(R.id.logout_divider).setVisibility(View.GONE);
    ((AppCompatImageView) findCachedView(R.id.iv_forward_logout_time)).setVisibility(View.GONE);
    ((AppCompatTextView) findCachedView(R.id.tv_logout_time_status)).setVisibility(View.GONE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only an OK result for request codes 1 or 2 hides the security section; every result still
    // passes to the superclass afterwards.
    if (resultCode == Activity.RESULT_OK && (requestCode == 1 || requestCode == 2)) {
      updateSecurityVisibility(true);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
    super.onRestoreInstanceState(savedInstanceState);
    // Reads the label saved in onSaveInstanceState; a missing key gives null and leaves the
    // current text untouched.
    String logoutTime = savedInstanceState.getString("logoutTime");
    if (logoutTime != null) {
      ((AppCompatTextView) findCachedView(R.id.tv_logout_time)).setText(logoutTime);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    Intrinsics.checkNotNullParameter(outState, "outState");
    super.onSaveInstanceState(outState);
    // Saves the shown label verbatim, so a restore puts back whatever text was displayed rather
    // than recomputing it from preferences.
    String logoutTime = ((AppCompatTextView) findCachedView(R.id.tv_logout_time)).getText().toString();
    outState.putString("logoutTime", logoutTime);
  }

  @Override
  public void recreate() {
    // Instead of the platform recreate, this finishes and relaunches with the same intent, so the
    // new instance keeps extras such as isEnabledTwoFactor and appears with a fade transition.
    finish();
    startActivity(getIntent());
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Switches and the touch ID row are recomputed on every resume, because the PIN or the
    // device's biometric enrollment may have changed while the screen was paused.
    refreshSecurityState();
    SettingsViewModel settingsViewModel = getViewModel();
    // Throws NullPointerException if the lazy initializer yielded null, before any request is
    // started.
    Objects.requireNonNull(settingsViewModel);
    // The loading flag and refreshRequest are triggered only for a logged-in session; a logged-out
    // session skips both.
    if (App.getUserSession().isLoggedIn()) {
      settingsViewModel.getLoading().setValue(true);
      settingsViewModel.refreshRequest.execute();
    }
  }

  public final void refreshSecurityState() {
    // Two-factor status comes from the launching intent's extra, not from the view model, and
    // shows off when the extra is absent.
    if (getIntent().getBooleanExtra("isEnabledTwoFactor", false)) {
      TextView statusTextView = (AppCompatTextView) findCachedView(R.id.tv_authenticator_status);
      Intrinsics.checkNotNullExpressionValue(statusTextView, "tv_authenticator_status");
      statusTextView.setText(MarketActivityDao.AppUtils.getString(this, R.string.on, null, 2));
      ((AppCompatTextView) findCachedView(R.id.tv_authenticator_status)).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
    } else {
      TextView statusTextView = (AppCompatTextView) findCachedView(R.id.tv_authenticator_status);
      Intrinsics.checkNotNullExpressionValue(statusTextView, "tv_authenticator_status");
      statusTextView.setText(MarketActivityDao.AppUtils.getString(this, R.string.off, null, 2));
      ((AppCompatTextView) findCachedView(R.id.tv_authenticator_status)).setTextColor(ContextCompat.getColor(this, R.color.colorNotActiveText));
    }
    SwitchCompat switchPin = (SwitchCompat) findCachedView(R.id.sw_pin);
    Intrinsics.checkNotNullExpressionValue(switchPin, "sw_pin");
    // The PIN switch is checked whenever a non-empty PIN is stored; an empty PIN also forces the
    // touch ID row hidden in the else branch below.
    switchPin.setChecked(!App.getUserSession().getPin().isEmpty());
    if (!App.getUserSession().getPin().isEmpty()) {
      // Same codes as BiometricManager: 12 no hardware, 11 nothing enrolled, 0 available
      int errorCode = 12;
      int sdkVersion = Build.VERSION.SDK_INT;
      BiometricManager biometricManager = null;
      FingerprintManagerCompat biomerticManagerSupport = null;
      // On API 29 and above, the platform BiometricManager answers directly. Below that,
      // FingerprintManagerCompat is mapped onto the same codes: for example, hardware present with
      // no enrolled fingerprints gives 11, and no hardware leaves the initial 12.
      if (sdkVersion >= 29) {
        biometricManager = getSystemService(BiometricManager.class);
      } else {
        biomerticManagerSupport = FingerprintManagerCompat.from(this);
      }
      if (sdkVersion >= 29) {
        // Any nonzero result from canAuthenticate hides the row, not just 11 and 12.
        errorCode = biometricManager.canAuthenticate();
      } else if (biomerticManagerSupport.isHardwareDetected()) {
        if (biomerticManagerSupport.hasEnrolledFingerprints())
          errorCode = 0;
        else errorCode = 11;
      }
      // Showing touch ID also requires security_header to be visible, which ties this row to
      // updateSecurityVisibility. For example, a stored PIN, enrolled biometrics (code 0) and a
      // GONE header still give GONE here.
      if (errorCode != 0 || findCachedView(R.id.security_header).getVisibility() != View.VISIBLE) {
        ((AppCompatTextView) findCachedView(R.id.tv_touch_id)).setVisibility(View.GONE);
        ((SwitchCompat) findCachedView(R.id.sw_touch_id)).setVisibility(View.GONE);
        findCachedView(R.id.touch_divider).setVisibility(View.GONE);
      } else {
        AppCompatTextView touchIdText = (AppCompatTextView) findCachedView(R.id.tv_touch_id);
        Intrinsics.checkNotNullExpressionValue(touchIdText, "tv_touch_id");
        touchIdText.setVisibility(View.VISIBLE);
        SwitchCompat touchIdSwitch = (SwitchCompat) findCachedView(R.id.sw_touch_id);
        Intrinsics.checkNotNullExpressionValue(touchIdSwitch, "sw_touch_id");
        touchIdSwitch.setVisibility(View.VISIBLE);
        View touchDivider = findCachedView(R.id.touch_divider);
        Intrinsics.checkNotNullExpressionValue(touchDivider, "touch_divider");
        touchDivider.setVisibility(View.VISIBLE);
      }
    } else {
      TextView touchIdText = (AppCompatTextView) findCachedView(R.id.tv_touch_id);
      Intrinsics.checkNotNullExpressionValue(touchIdText, "tv_touch_id");
      touchIdText.setVisibility(View.GONE);
      SwitchCompat touchIdSwitch = (SwitchCompat) findCachedView(R.id.sw_touch_id);
      Intrinsics.checkNotNullExpressionValue(touchIdSwitch, "sw_touch_id");
      touchIdSwitch.setVisibility(View.GONE);
      View touchDivider2 = findCachedView(R.id.touch_divider);
      Intrinsics.checkNotNullExpressionValue(touchDivider2, "touch_divider");
      touchDivider2.setVisibility(View.GONE);
    }
    // The touch ID switch is synced to the session even while hidden. If the checked state
    // actually changes, setChecked notifies the TouchIdToggleListener attached in initViews.
    SwitchCompat touchIdSwitch = (SwitchCompat) findCachedView(R.id.sw_touch_id);
    Intrinsics.checkNotNullExpressionValue(touchIdSwitch, "sw_touch_id");
    touchIdSwitch.setChecked(App.getUserSession().isTouchIdEnabled());
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_settings;
  }

  /**
   * Click listeners receive indexes 0 to 4 for back, touch ID, change password, PIN code and
   * authenticator. The PIN switch reacts to raw touches, while the touch ID switch reacts to
   * checked changes.
   */
  @Override
  public void initViews() {
    ((AppCompatImageView) findCachedView(R.id.back)).setOnClickListener(new ActivityClickListener(0, this));
    ((AppCompatTextView) findCachedView(R.id.tv_touch_id)).setOnClickListener(new ActivityClickListener(1, this));
    ((AppCompatTextView) findCachedView(R.id.tv_change_password)).setOnClickListener(new ActivityClickListener(2, this));
    ((AppCompatTextView) findCachedView(R.id.tv_pin_code)).setOnClickListener(new ActivityClickListener(3, this));
    ((SwitchCompat) findCachedView(R.id.sw_pin)).setOnTouchListener(PinTouchListener.INSTANCE);
    ((SwitchCompat) findCachedView(R.id.sw_touch_id)).setOnCheckedChangeListener(TouchIdToggleListener.INSTANCE);
    ((AppCompatTextView) findCachedView(R.id.tv_authenticator)).setOnClickListener(new ActivityClickListener(4, this));
    ((AppCompatTextView) findCachedView(R.id.tv_logout_time)).setOnClickListener(new LogoutTimeClickListener(this));
    MarketActivityDao.AppUtils.observe(this, getViewModel().settingsResult, new SettingsResultObserver(this));
    // loggedIn's getValue() result is cast to LiveData before it is observed with this activity as
    // owner.
    SettingsViewModel vmObserver = getViewModel();
    ((LiveData) vmObserver.loggedIn.getValue()).observe(this, new ViewModelLoggedInObserver<>(this));
    // Observers registered with this activity as lifecycle owner are notified only while it is
    // started and are removed when it is destroyed.
    vmObserver.getLogoutTimeSelection().observe(this, new LogoutTimeObserver<>(vmObserver));
    vmObserver.getLogoutTime().observe(this, new AuthenticatorObserver<>(this));
    // Logged-in sessions set the loading flag and start initRequest here; onResume separately
    // starts refreshRequest.
    if (App.getUserSession().isLoggedIn()) {
      SettingsViewModel settingsViewModel = getViewModel();
      settingsViewModel.getLoading().setValue(true);
      settingsViewModel.initRequest.execute();
    }
    // Hides the security rows for a logged-out session; logged-in users keep the visibility
    // defined by the layout.
    updateSecurityVisibility(false);
    // Reads the stored logout time directly from shared preferences; an absent key gives null and
    // skips the post.
    String loggedOutTime = App.getAppComponent().getPreferenceStorage().preferences.getString("preference_logout_time", null);
    if (loggedOutTime != null) {
      // postValue delivers on the main thread later, so the logoutTime observer registered above
      // receives the value after initViews returns.
      getViewModel().getLogoutTime().postValue(loggedOutTime);
    }
  }

  // Caches views by id so each one is looked up only once
  public View findCachedView(int viewId) {
    HashMap cache = this.viewCache;
    if (cache == null) {
      // Created on first use; assigning the field rather than the local is what later calls see.
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(viewId);
    // A null from findViewById is stored too. Because get then returns null again, a missing id is
    // looked up afresh on every call.
    if (view == null) {
      view = findViewById(viewId);
      viewCache.put(viewId, view);
    }
    return view;
  }

  public final SettingsViewModel getViewModel() {
    return (SettingsViewModel) viewModel.getValue();
  }

  private final class ViewModelInitializer extends Lambda implements Function0 {
    ViewModelInitializer() {
      super(0);
    }

    @Override
    public Object invoke() {
      SettingsActivity activity = SettingsActivity.this;
      // An activity-scoped ViewModelProvider returns the same SettingsViewModel across
      // configuration changes. The overridden recreate starts a new activity, however, which gets
      // a new view model.
      ViewModel viewModel = new ViewModelProvider(activity).get(SettingsViewModel.class);
      Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).…ngsViewModel::class.java)");
      return (SettingsViewModel) viewModel;
    }
  }

  private final class PreferenceStoreInitializer extends Lambda implements Function0 {
    PreferenceStoreInitializer() {
      super(0);
    }

    @Override
    public Object invoke() {
      LocaleManager instance = LocaleManager.INSTANCE;
      Context applicationContext = SettingsActivity.this.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
      return LocaleManager.create(applicationContext);
    }
  }

  /**
   * Maps a stored logout-time key to its localized label; for example, "1 hour" yields the
   * time_1_hour string. Keys must match exactly, including case and spacing, and any other value
   * yields an empty string. A null logoutTime throws NullPointerException from the String switch.
   */
  public static final String getLogoutTimeText(SettingsActivity activity, String logoutTime) {
    // Fails fast on a null activity before any string resource is looked up.
    Objects.requireNonNull(activity);
    switch (logoutTime) {
      case "never":
        return MarketActivityDao.AppUtils.getString(activity, R.string.time_never, null, 2);
      case "30 min":
        return MarketActivityDao.AppUtils.getString(activity, R.string.time_30_min, null, 2);
      case "1 hour":
        return MarketActivityDao.AppUtils.getString(activity, R.string.time_1_hour, null, 2);
      case "8 hours":
        return MarketActivityDao.AppUtils.getString(activity, R.string.time_8_hour, null, 2);
      case "1 day":
        return MarketActivityDao.AppUtils.getString(activity, R.string.time_1_day, null, 2);
      case "7 days":
        return MarketActivityDao.AppUtils.getString(activity, R.string.time_7_days, null, 2);
      default:
        return "";
    }
  }
}
