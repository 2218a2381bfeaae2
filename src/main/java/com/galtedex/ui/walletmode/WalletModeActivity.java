/*
 * Hosts the wallet mode screen, where a bottom navigation bar switches between wallet, history and
 * account fragments that are kept in host_fragment and hidden or shown rather than recreated.
 * selectTab hides currentFragment and calls replaceFragment, which adds the chosen fragment on
 * first use, shows it after that, and records it as currentFragment. While the bubbles-shown
 * preference is false, onCreate opens a bubble picker for a result, and onActivityResult saves the
 * picked items. The shown tab is saved under the key "kactfr" and restored from it.
 */
package com.galtedex.ui.walletmode;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galtedex.App;
import com.galtedex.android.R;
import com.galtedex.ui.account.tab.AccountFragment;
import com.galtedex.ui.walletmode.bubble.BubblePickerActivity;
import com.galtedex.ui.walletmode.fragments.HistoryFragment;
import com.galtedex.ui.walletmode.fragments.WalletFragment;

import core.app.common.AppMode;
import core.app.extensions.android.shared.util.ExtensionsKt;
import core.app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import z1.f.b.s1;

public final class WalletModeActivity extends BaseActivity {
  /**
   * Tab number selected once navigation is set up; 1 is the number the listener uses for
   * navigation_wallet.
   */
  private static final int initialTab = 1;

  public final Lazy walletFragment$delegate = ExtensionsKt.lazy(WalletFragmentFactory.INSTANCE);

  public final Lazy historyFragment$delegate = ExtensionsKt.lazy(HistoryFragmentFactory.INSTANCE);

  public final Lazy accountFragment$delegate = ExtensionsKt.lazy(AccountFragmentFactory.INSTANCE);

  /**
   * The fragment last passed to replaceFragment, null until a tab is first selected; selectTab
   * reads it to hide it and onSaveInstanceState reads it to choose the saved label.
   */
  public Fragment currentFragment;
  public HashMap viewCache;

  /**
   * Takes tab number 1, 2 or 3 as sent by the navigation listener and onRestoreInstanceState; the
   * old fragment is hidden in its own transaction before the new one is added or shown in a
   * second.
   */
  public final void selectTab(int i) {
    Fragment fragment = this.currentFragment;
    if (fragment != null) {
      FragmentManager supportFragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = supportFragmentManager.beginTransaction();
      transaction.hide(fragment);
      transaction.commit();
    }
    int position = s1.j(i);
    // Only results 0, 1 and 2 pick a fragment; for any other value the old fragment stays hidden
    // and currentFragment is left unchanged.
    if (position == 0) {
      replaceFragment((WalletFragment) walletFragment$delegate.getValue());
    } else if (position == 1) {
      replaceFragment((HistoryFragment) historyFragment$delegate.getValue());
    } else if (position == 2) {
      replaceFragment((AccountFragment) accountFragment$delegate.getValue());
    }
  }

  /**
   * Checks the manager's fragment list to choose between add and show, so each fragment object is
   * added to host_fragment once, and selecting it again only reveals it with its view and state
   * kept.
   */
  public final void replaceFragment(Fragment fragment) {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    if (!supportFragmentManager.getFragments().contains(fragment)) {
      FragmentManager supportFragmentManager2 = getSupportFragmentManager();
      FragmentTransaction transaction = supportFragmentManager2.beginTransaction();
      transaction.add(R.id.host_fragment, fragment, fragment.getTag());
      transaction.commit();
    } else {
      FragmentManager supportFragmentManager3 = getSupportFragmentManager();
      FragmentTransaction transaction2 = supportFragmentManager3.beginTransaction();
      transaction2.show(fragment);
      transaction2.commit();
    }
    this.currentFragment = fragment;
  }

  @Override
  public void onCreate(Bundle bundle) {
    ExtensionsKt.setupActivity(this);
    super.onCreate(bundle);
    // Until this preference is true, the bubble picker is opened with request code 1, and
    // onActivityResult handles its result.
    if (!App.getInstance().getPreferences().sharedPreferences.getBoolean("preference_wallet_mode_bubbles_shown", false)) {
      startActivityForResult(AnkoInternals.createIntent(this, BubblePickerActivity.class, new Pair[0]), 1);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_wallet_mode;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Set on every resume, so the app-wide mode is wallet mode whenever this activity comes to the
    // front.
    App.getInstance().appMode = new AppMode.WalletMode();
  }

  @Override
  public void setupBottomNavigation() {
    // The nav_view lookup is cached in viewCache, which is created on first use, so findViewById
    // runs at most once while a non-null view is stored.
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(R.id.nav_view);
    if (view == null) {
      view = findViewById(R.id.nav_view);
      this.viewCache.put(R.id.nav_view, view);
    }
    ((BottomNavigationView) view).setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
      @Override
      public final boolean onNavigationItemSelected(MenuItem item) {
        // Maps menu items to tab numbers: wallet 1, history 2, settings 3; any other id selects
        // nothing but still returns true, which marks the item as selected.
        switch (item.getItemId()) {
          case R.id.navigation_history:
            selectTab(2);
            break;
          case R.id.navigation_settings:
            selectTab(3);
            break;
          case R.id.navigation_wallet:
            selectTab(1);
            break;
        }
        return true;
      }
    });
    // Shows the wallet tab as soon as the listener is in place.
    selectTab(initialTab);
  }

  @Override
  public void onActivityResult(int i, int i2, Intent intent) {
    if (i == 1) {
      // leaving the bubble picker without confirming closes the app
      if (i2 != -1) {
        finishAffinity();
      } else if (intent != null) {
        ArrayList<String> arrayListExtra = intent.getStringArrayListExtra("keyselwal");
        if (arrayListExtra != null) {
          App.getInstance().getPreferences().saveSelectedItems(arrayListExtra);
        }
      }
    }
    super.onActivityResult(i, i2, intent);
  }

  @Override
  public void onRestoreInstanceState(Bundle bundle) {
    super.onRestoreInstanceState(bundle);
    // Reads the label written by onSaveInstanceState and turns it back into the matching tab
    // number; a missing or unknown value selects nothing here.
    String string = bundle.getString("kactfr", null);
    if ("Wallet".equals(string)) {
      selectTab(1);
    } else if ("History".equals(string)) {
      selectTab(2);
    } else if ("Settings".equals(string)) {
      selectTab(3);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    // No label is written while currentFragment is null; the instanceof checks map each fragment
    // class to the label that onRestoreInstanceState reads back.
    Fragment fragment = this.currentFragment;
    if (fragment != null) {
      if (fragment instanceof WalletFragment) {
        bundle.putString("kactfr", "Wallet");
      } else if (fragment instanceof HistoryFragment) {
        bundle.putString("kactfr", "History");
      } else if (fragment instanceof AccountFragment) {
        bundle.putString("kactfr", "Settings");
      }
    }
  }
}
