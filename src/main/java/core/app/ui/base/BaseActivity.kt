/*
 * Runs one creation sequence for the old screens: layout, dialog flag, view wiring, data read,
 * bottom tabs. The layout and wiring hooks fall back along chains: layout() to getLayoutId(), and
 * setupViews() to initViews() to setUpViews(). A screen overrides whichever name it uses, and the
 * call still reaches it.
 */
package core.app.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import app.core.analytics.tracking.Analytics

/**
 * Base of the old app's screens: sets the screen's layout, then lets it wire its views. Screens
 * name these either [layout]/[setupViews], [getLayoutId]/[initViews] or [getLayoutId]/[setUpViews]. A dialog screen
 * ([isDialog]) does not close when touched outside of it.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Read in onCreate right after the layout is set, so a screen must set it before
     * super.onCreate runs.
     */
    var isDialog: Boolean = false

    /**
     * The default 0 names no layout resource, so every screen overrides this or layout().
     */
    open fun getLayoutId(): Int = 0

    open fun layout(): Int = getLayoutId()

    open fun initViews() = setUpViews()

    open fun setUpViews() {}

    /**
     * The view [id] of this screen, typed as the platform's (as the SDK stubs give it): the screens
     * use the result directly, and a missing view fails where it is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<View>(id) as T

    /** The app's event log. */
    fun getAnalytics(): Analytics = Analytics.getInstance(this)

    /** Hides the soft keyboard shown for [view] and takes the focus off it. */
    fun hideKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }

    open fun setupViews() = initViews()

    /** The screen's data, read once its views are wired (part native-wallet-kyc: the history filter). */
    open fun initData() {}

    /** The wallet mode's bottom tabs, wired after the views (part native-wallet-kyc). */
    open fun setupBottomNavigation() {}

    /** Told when the network comes (true) or goes; the wallet screens show a snackbar. */
    open fun onNetworkConnectionChanged(isConnected: Boolean) {}

    /** The app's event log, under the wallet screens' name. */
    fun analytics(): Analytics = getAnalytics()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout())
        if (isDialog) {
            setFinishOnTouchOutside(false)
        }
        // Wiring runs after setContentView so its lookups find views; initData and
        // setupBottomNavigation follow so they can use them.
        setupViews()
        initData()
        setupBottomNavigation()
    }
}
