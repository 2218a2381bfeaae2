/*
 * Hosts the app's bottom-navigation screen, keeping one long-lived market, wallet and account
 * fragment plus a trade fragment that is rebuilt on each request. onCreate builds the three fixed
 * fragments, registers them in one container, makes market the active one and then replays the
 * static currentTab, so a tab chosen by an earlier instance is restored. showTab is the single
 * point that swaps fragments and updates both active and currentTab. Trade requests arrive as
 * "trade_pair"/"trade_type" extras through onNewIntent or a result for code 55, and are acted on
 * only once initialized is true. The presenter is initialized, attached and started in onStart,
 * stopped in onStop and destroyed in onDestroy.
 */
package com.galtedex.ui.main;

import android.content.Intent;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.wang.avi.AVLoadingIndicatorView;
import com.galtedex.App;
import com.galtedex.android.R;
import com.galtedex.ui.account.tab.AccountFragment;
import com.galtedex.ui.auth.login.LoginActivity;
import com.galtedex.ui.market.content.details.InfoAboutCoupleActivity;

import app.core.AppPreferences;
import app.core.EmulatorDetector;
import app.core.network.ConnectionTracker;
import app.core.view.SnackbarBuilder;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.ui.main.FirebaseTokenListener;
import app.ui.main.InitCallback;
import app.ui.main.LoginRedirectTask;
import app.ui.main.MainPresenter;
import app.ui.main.MainPresenterImpl;
import app.ui.main.MainTab;
import app.ui.main.MainView;
import app.ui.main.NavigationItemListener;
import app.ui.main.PermissionCallback;
import app.ui.main.UiThreadRunnable;
import app.ui.main.host.MainFragmentListener;
import app.ui.market.list.MarketFragment;
import app.ui.trade.OrderSide;
import app.ui.trade.TradeFragment;
import app.ui.wallet.list.WalletFragment2;
import app.util.android.ext.context.AppUtils;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;

import org.jetbrains.anko.internals.AnkoInternals;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import androidx.core.os.BundleKt;
import z1.r.b.BackStackRecord;
import androidx.fragment.app.FragmentManager;

public final class MainActivity extends BaseActivity implements MainPresenterImpl.ViewCallbacks, MainFragmentListener, MainView {
    /**
     * Static, so the last tab outlives this activity instance and is read again by the next
     * onCreate; every showTab call overwrites it.
     */
    public static MainTab currentTab = MainTab.Market;
    public static final Companion Companion = new Companion(null);
    /**
     * Set only through setForeground; showSnackbar shows nothing while it is true.
     */
    public boolean foreground;
    public MarketFragment fragmentMarket;
    public WalletFragment2 fragmentWallet;
    public AccountFragment fragmentAccount;
    /**
     * The fragment currently on screen; showTab reads it to decide which fragment leaves, and
     * onBackPressed compares it with fragmentMarket.
     */
    public BaseFragment active;
    /**
     * Read from the "magisk_free" extra in onCreate, defaulting to true when the extra or the
     * whole extras bundle is absent.
     */
    public boolean magiskFree;
    /**
     * Becomes true only at the end of a successful onCreate; onNewIntent and the result for code
     * 55 ignore trade extras until then.
     */
    public boolean initialized;
    /**
     * Created lazily by findCachedView and keyed by view id; it is never cleared.
     */
    public HashMap viewCache;
    public MainPresenter presenter = new MainPresenterImpl();

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Lets other code pick the tab that the next onCreate (or the next call to
         * selectTab(currentTab)) will open.
         */
        public final void setCurrentTab(MainTab mainTab) {
            MainActivity.currentTab = mainTab;
        }
    }

    /**
     * Only the wallet is gated: when the session is not authorized the tab is not switched,
     * LoginActivity is started right away and LoginRedirectTask is posted to the main looper 150
     * ms later.
     */
    public final void selectTab(MainTab mainTab) {
        if (mainTab != MainTab.Wallet) {
            showTab(mainTab, null, null);
        } else if (App.getSession().isAuthorized()) {
            showTab(MainTab.Wallet, null, null);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new LoginRedirectTask(this), 150);
            startActivity(AnkoInternals.createIntent(this, LoginActivity.class, new Pair[0]));
        }
    }

    @Override
    public void updateTabTitles() {
        String localizedString;
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findCachedView(R.id.bottom_nav);
        Menu menu = bottomNavigationView.getMenu();
        int size = menu.size();
        // Titles are chosen by menu item id rather than position, so reordering the menu keeps
        // each title on its item; an id not listed here gets an empty title.
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            switch (item.getItemId()) {
                case R.id.fragmentAccount:
                    localizedString = AppUtils.getLocalizedString(this, R.string.tab_title_account, null, 2);
                    break;
                case R.id.fragmentMarket:
                    localizedString = AppUtils.getLocalizedString(this, R.string.tab_title_market, null, 2);
                    break;
                case R.id.fragmentTrade:
                    localizedString = AppUtils.getLocalizedString(this, R.string.tab_title_trade, null, 2);
                    break;
                case R.id.fragmentWallet:
                    localizedString = AppUtils.getLocalizedString(this, R.string.tab_title_wallet, null, 2);
                    break;
                default:
                    localizedString = "";
                    break;
            }
            item.setTitle(localizedString);
        }
    }

    public final void showTab(MainTab mainTab, String str, OrderSide orderSide) {
        BaseFragment baseFragment;
        // currentTab is written before the fragment lookup, so it already holds the new tab if a
        // lookup below throws.
        currentTab = mainTab;
        int ordinal = mainTab.ordinal();
        // Fragments are chosen by ordinal: 0, 2 and 3 reuse the fields set in onCreate, 1 builds a
        // new TradeFragment.
        if (ordinal == 0) {
            baseFragment = this.fragmentMarket;
            if (baseFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fragmentMarket");
                throw null;
            }
        } else if (ordinal == 1) {
            TradeFragment tradeFragment = new TradeFragment();
            // The pair and side travel as fragment arguments, and either one may be null when
            // showTab is called with nulls.
            tradeFragment.setArguments(BundleKt.bundleOf(new Pair<>("trade_pair", str), new Pair<>("trade_type", orderSide)));
            // Removing the extras from the activity intent keeps a later result for code 55, which
            // reads them from getIntent(), from reopening the same trade.
            getIntent().removeExtra("trade_pair");
            getIntent().removeExtra("trade_type");
            baseFragment = tradeFragment;
        } else if (ordinal == 2) {
            baseFragment = this.fragmentWallet;
            if (baseFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fragmentWallet");
                throw null;
            }
        } else if (ordinal == 3) {
            baseFragment = this.fragmentAccount;
            if (baseFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fragmentAccount");
                throw null;
            }
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // Three transaction shapes follow: leaving a trade fragment, entering a new trade
        // fragment, or switching between two of the fixed fragments.
        BaseFragment baseFragment2 = this.active;
        if (baseFragment2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("active");
            throw null;
        } else if (baseFragment2 instanceof TradeFragment) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            BackStackRecord fragmentTransactionCompat = new BackStackRecord(supportFragmentManager);
            fragmentTransactionCompat.j(baseFragment2);
            if (baseFragment instanceof TradeFragment) {
                TradeFragment tradeFragment3 = (TradeFragment) baseFragment;
                // A fresh TradeFragment has never been added, so its getTag() is null here.
                fragmentTransactionCompat.i(R.id.pnlFragmentNavigation, tradeFragment3, tradeFragment3.getTag(), 1);
            } else {
                fragmentTransactionCompat.n(baseFragment);
            }
            fragmentTransactionCompat.e();
        } else if (baseFragment instanceof TradeFragment) {
            // A fresh trade screen is added on top instead of shown
            FragmentManager supportFragmentManager2 = getSupportFragmentManager();
            BackStackRecord fragmentTransactionCompat2 = new BackStackRecord(supportFragmentManager2);
            fragmentTransactionCompat2.u(baseFragment2);
            TradeFragment tradeFragment2 = (TradeFragment) baseFragment;
            fragmentTransactionCompat2.i(R.id.pnlFragmentNavigation, tradeFragment2, tradeFragment2.getTag(), 1);
            fragmentTransactionCompat2.e();
        } else {
            FragmentManager supportFragmentManager3 = getSupportFragmentManager();
            BackStackRecord fragmentTransactionCompat3 = new BackStackRecord(supportFragmentManager3);
            fragmentTransactionCompat3.u(baseFragment2);
            fragmentTransactionCompat3.n(baseFragment);
            fragmentTransactionCompat3.e();
        }
        // active is updated only after the transaction is queued, so the next call treats this
        // fragment as the one leaving.
        this.active = baseFragment;
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findCachedView(R.id.bottom_nav);
        Menu menu = bottomNavigationView.getMenu();
        int size = menu.size();
        for (int i2 = 0; i2 < size; i2++) {
            MenuItem item = menu.getItem(i2);
            // The tab's menuItemId links the enum value to the bottom-bar entry; if no item
            // matches, no entry is checked.
            if (item.getItemId() == mainTab.menuItemId) {
                item.setChecked(true);
            }
        }
    }

    @Override
    public void openPair(String str) {
        // The refresh indicator is hidden before the details screen opens, and the pair id goes to
        // InfoAboutCoupleActivity under the "pair" extra.
        hideRefreshing();
        Intent intent = new Intent(this, InfoAboutCoupleActivity.class);
        intent.putExtra("pair", str);
        startActivity(intent);
    }

    @Override
    public void showSnackbar(int i2) {
        if (!this.foreground) {
            SnackbarBuilder snackbarBuilder = new SnackbarBuilder(this);
            snackbarBuilder.layoutId = i2;
            // The red layout gets duration 1 and any other layout 3; the snackbar is attached to
            // the viewSnack coordinator layout.
            snackbarBuilder.duration = (i2 == R.layout.custom_snackbar_red ? 1 : 3);
            snackbarBuilder.attachTo((CoordinatorLayout) findCachedView(R.id.viewSnack));
            snackbarBuilder.snackbar.show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // With no extras, or an extras bundle lacking the key, the flag stays true.
        this.magiskFree = extras != null ? extras.getBoolean("magisk_free", true) : true;
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance(FirebaseApp.getInstance());
        // FirebaseTokenListener receives the instance id only when the request succeeds; failures
        // have no listener here.
        instanceId.getInstanceId().addOnSuccessListener(FirebaseTokenListener.INSTANCE);
        // Builds a multi-line device report from Build fields and GL strings, each value preceded
        // by its label.
        StringBuilder sb = new StringBuilder();
        sb.append("\n            Build.PRODUCT: ");
        sb.append(Build.PRODUCT);
        sb.append("\n            Build.MANUFACTURER: ");
        sb.append(Build.MANUFACTURER);
        sb.append("\n            Build.BRAND: ");
        sb.append(Build.BRAND);
        sb.append("\n            Build.DEVICE: ");
        sb.append(Build.DEVICE);
        sb.append("\n            Build.MODEL: ");
        sb.append(Build.MODEL);
        sb.append("\n            Build.HARDWARE: ");
        sb.append(Build.HARDWARE);
        sb.append("\n            Build.FINGERPRINT: ");
        sb.append(Build.FINGERPRINT);
        sb.append("\n            Build.TAGS: ");
        sb.append(Build.TAGS);
        sb.append("\n            GL_RENDERER: ");
        sb.append(GLES20.glGetString(7937));
        sb.append("\n            GL_VENDOR: ");
        sb.append(GLES20.glGetString(7936));
        sb.append("\n            GL_VERSION: ");
        sb.append(GLES20.glGetString(7938));
        sb.append("\n            GL_EXTENSIONS: ");
        sb.append(GLES20.glGetString(7939));
        sb.append("\n            \n            ");
        // trimIndent strips the indentation shared by the lines and the blank first and last lines
        // before logging under the "EmulatorDetector" tag.
        Log.d("EmulatorDetector", StringsKt.trimIndent(sb.toString()));
        if (EmulatorDetector.isEmulator()) {
            // UiThreadRunnable is posted only when EmulatorDetector reports an emulator; onCreate
            // keeps running either way.
            runOnUiThread(new UiThreadRunnable(this));
        }
        d3.b.a.c.a(this, null, new PermissionCallback(this), 1);
        // The three fixed fragments must exist before any transaction or selectTab call below,
        // since every later read of these fields throws when they are null.
        this.fragmentMarket = new MarketFragment();
        this.fragmentWallet = new WalletFragment2();
        this.fragmentAccount = new AccountFragment();
        // AppUtils.init runs only below SDK level 29; on newer versions InitCallback is never
        // passed.
        if (Build.VERSION.SDK_INT < 29) {
            AppUtils.init(this, new InitCallback(this));
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        BackStackRecord fragmentTransactionCompat = new BackStackRecord(supportFragmentManager);
        AccountFragment accountFragment = this.fragmentAccount;
        if (accountFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentAccount");
            throw null;
        }
        // Account, then wallet, then market are placed in pnlFragmentNavigation in separate
        // transactions, with the tags "Account", "Wallet" and "Market"; account and wallet each
        // get a further u call, market does not.
        fragmentTransactionCompat.i(R.id.pnlFragmentNavigation, accountFragment, "Account", 1);
        AccountFragment accountFragment2 = this.fragmentAccount;
        if (accountFragment2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentAccount");
            throw null;
        }
        fragmentTransactionCompat.u(accountFragment2);
        fragmentTransactionCompat.e();
        BackStackRecord fragmentTransactionCompat2 = new BackStackRecord(supportFragmentManager);
        WalletFragment2 walletFragment2 = this.fragmentWallet;
        if (walletFragment2 != null) {
            fragmentTransactionCompat2.i(R.id.pnlFragmentNavigation, walletFragment2, "Wallet", 1);
            WalletFragment2 walletFragment22 = this.fragmentWallet;
            if (walletFragment22 != null) {
                fragmentTransactionCompat2.u(walletFragment22);
                fragmentTransactionCompat2.e();
                BackStackRecord fragmentTransactionCompat3 = new BackStackRecord(supportFragmentManager);
                MarketFragment marketFragment = this.fragmentMarket;
                if (marketFragment != null) {
                    fragmentTransactionCompat3.i(R.id.pnlFragmentNavigation, marketFragment, "Market", 1);
                    fragmentTransactionCompat3.e();
                    MarketFragment marketFragment2 = this.fragmentMarket;
                    if (marketFragment2 != null) {
                        // Market is the starting active fragment, matching the default of
                        // currentTab.
                        this.active = marketFragment2;
                        // A tab kept in currentTab from an earlier instance is restored here; for
                        // the wallet while logged out this leads to the login screen instead.
                        if (currentTab != MainTab.Market) {
                            selectTab(currentTab);
                        }
                        ((BottomNavigationView) findCachedView(R.id.bottom_nav)).setOnNavigationItemSelectedListener(new NavigationItemListener(this));
                        // From here on, trade extras from new intents and results are acted on.
                        this.initialized = true;
                        Intent intent2 = getIntent();
                        boolean z = false;
                        if (intent2 != null) {
                            Bundle extras2 = intent2.getExtras();
                            if (extras2 != null) {
                                z = extras2.getBoolean("key_open_support", false);
                            }
                        }
                        // A "key_open_support" extra switches to the account tab if needed and
                        // opens the live chat there; the extra is then removed so a later read of
                        // the intent does not open it again.
                        if (z) {
                            if (!(currentTab == MainTab.Account)) {
                                selectTab(MainTab.Account);
                            }
                            AccountFragment accountFragment3 = this.fragmentAccount;
                            if (accountFragment3 != null) {
                                accountFragment3.openLiveChat(this);
                                Intent intent3 = getIntent();
                                if (intent3 != null) {
                                    intent3.removeExtra("key_open_support");
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("fragmentAccount");
                                throw null;
                            }
                        }
                        // A pair id saved under "preference_pair_to_open" is consumed once: it is
                        // reset to "" before its details screen starts. A null or blank value
                        // opens nothing.
                        String string = App.getInstance().getPreferences().sharedPreferences.getString("preference_pair_to_open", "");
                        if (string == null) {
                            string = "";
                        }
                        if (!StringsKt.isBlank(string)) {
                            AppPreferences preferences = App.getInstance().getPreferences();
                            preferences.sharedPreferences.edit().putString("preference_pair_to_open", "").apply();
                            Intent intent4 = new Intent(this, InfoAboutCoupleActivity.class);
                            intent4.putExtra("pair", string);
                            startActivity(intent4);
                        }
                        AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) findCachedView(R.id.graphic_progress_bar);
                        // 8 is View.GONE, so the loading indicator stops taking space once setup
                        // is done.
                        aVLoadingIndicatorView.setVisibility(8);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("fragmentMarket");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("fragmentMarket");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("fragmentWallet");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fragmentWallet");
        throw null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume replaces the app-wide ConnectionTracker with a new instance.
        App.getInstance().connectionTracker = new ConnectionTracker();
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void setForeground(boolean z) {
        // Only this setter changes the flag; showSnackbar is its sole reader here.
        this.foreground = z;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void setBottomNavVisible(boolean z) {
        BottomNavigationView bottomNavigationView;
        int i2;
        // 8 is View.GONE and 0 is View.VISIBLE.
        if (!z) {
            bottomNavigationView = (BottomNavigationView) findCachedView(R.id.bottom_nav);
            i2 = 8;
        } else {
            bottomNavigationView = (BottomNavigationView) findCachedView(R.id.bottom_nav);
            i2 = 0;
        }
        bottomNavigationView.setVisibility(i2);
    }

    /**
     * A miss calls findViewById and stores the result; a null result is stored too but reads as a
     * miss, so absent views are looked up again on each call.
     */
    public View findCachedView(int i2) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i2));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i2);
        this.viewCache.put(Integer.valueOf(i2), findViewById);
        return findViewById;
    }

    @Override
    public void onActivityResult(int i2, int i3, Intent intent) {
        OrderSide orderSide = OrderSide.BUY;
        // -1 is Activity.RESULT_OK. For codes 53 and 54 it resets the pending-order and
        // trade-opened preferences; code 55 does the same and then handles trade extras.
        if (i3 == -1) {
            switch (i2) {
                case 53:
                case 54:
                    App.getInstance().getPreferences().setPendingOrderShown(false);
                    App.getInstance().getPreferences().setTradeOpened(false);
                    break;
                case 55: {
                    App.getInstance().getPreferences().setPendingOrderShown(false);
                    App.getInstance().getPreferences().setTradeOpened(false);
                    Intent intent2 = getIntent();
                    Bundle extras4;
                    // The trade extras come from this activity's own intent, not from the result
                    // intent passed in.
                    Object obj3 = (intent2 == null || (extras4 = intent2.getExtras()) == null) ? null : extras4.get("trade_type");
                    Intent intent3 = getIntent();
                    Bundle extras6;
                    String str = (intent3 == null || (extras6 = intent3.getExtras()) == null) ? null : extras6.getString("trade_pair");
                    // For example, trade_type BUY and trade_pair set while a market tab is active
                    // opens a new trade tab with those values; if a TradeFragment is already
                    // active it is updated in place instead.
                    if (this.initialized && obj3 != null && str != null) {
                        BaseFragment baseFragment = this.active;
                        if (baseFragment == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("active");
                            throw null;
                        }
                        if (!(baseFragment instanceof TradeFragment)) {
                            // A trade_type that is not an OrderSide falls back to BUY.
                            OrderSide orderSide2 = (OrderSide) (obj3 instanceof OrderSide ? obj3 : null);
                            showTab(MainTab.Trade, str, orderSide2 == null ? orderSide : orderSide2);
                        } else {
                            TradeFragment tradeFragment = (TradeFragment) baseFragment;
                            if (tradeFragment != null) {
                                OrderSide orderSide3 = (OrderSide) (obj3 instanceof OrderSide ? obj3 : null);
                                if (orderSide3 != null) {
                                    orderSide = orderSide3;
                                }
                                tradeFragment.setOrderSide(orderSide);
                                tradeFragment.setTradePair(str);
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (kotlin.collections.ArraysKt.asList(new Integer[]{53, 54, 55}).contains(i2)) {
            finish();
        }
        // The superclass is always called last, after any tab change or finish above.
        super.onActivityResult(i2, i3, intent);
    }

    @Override
    public void onBackPressed() {
        BaseFragment baseFragment = this.active;
        if (baseFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("active");
            throw null;
        }
        MarketFragment marketFragment = this.fragmentMarket;
        if (marketFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentMarket");
            throw null;
        } else if (Intrinsics.areEqual(baseFragment, marketFragment)) {
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the superclass destroys the activity.
        this.presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i2, KeyEvent keyEvent) {
        boolean z = true;
        // 4 is KeyEvent.KEYCODE_BACK; every other key goes to the superclass.
        if (i2 != 4) {
            z = super.onKeyDown(i2, keyEvent);
        } else {
            // Back leads to the market tab first, then closes the screen
            if (currentTab == MainTab.Market) {
                finish();
            } else {
                selectTab(MainTab.Market);
            }
        }
        // For the back key this stays true, so the event counts as consumed.
        return z;
    }

    @Override
    public void onNewIntent(Intent intent) {
        OrderSide orderSide = OrderSide.BUY;
        super.onNewIntent(intent);
        Bundle extras7;
        // Extras are read from the new intent; getIntent() is not updated, so the result for code
        // 55 still sees the launch intent.
        Object obj2 = (intent == null || (extras7 = intent.getExtras()) == null) ? null : extras7.get("trade_type");
        Bundle extras;
        String str = (intent == null || (extras = intent.getExtras()) == null) ? null : extras.getString("trade_pair");
        // Before onCreate finishes, or when either extra is missing, the new intent changes
        // nothing.
        if (this.initialized && obj2 != null && str != null) {
            BaseFragment baseFragment = this.active;
            if (baseFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("active");
                throw null;
            }
            if (!(baseFragment instanceof TradeFragment)) {
                OrderSide orderSide2 = (OrderSide) (obj2 instanceof OrderSide ? obj2 : null);
                // When no TradeFragment is active, a new trade tab is opened, with BUY used when
                // trade_type is not an OrderSide.
                showTab(MainTab.Trade, str, orderSide2 == null ? orderSide : orderSide2);
                return;
            }
            TradeFragment tradeFragment = (TradeFragment) baseFragment;
            // An active TradeFragment keeps its place and only receives the new side and pair.
            if (tradeFragment != null) {
                OrderSide orderSide3 = (OrderSide) (obj2 instanceof OrderSide ? obj2 : null);
                if (orderSide3 != null) {
                    orderSide = orderSide3;
                }
                tradeFragment.setOrderSide(orderSide);
                tradeFragment.setTradePair(str);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The order is initialize, attach the view, then start; stop in onStop is the matching
        // call for start.
        MainPresenter mainPresenter = this.presenter;
        mainPresenter.initialize();
        mainPresenter.attachView(this);
        mainPresenter.start();
    }

    @Override
    public void onStop() {
        this.presenter.stop();
        super.onStop();
    }
}
