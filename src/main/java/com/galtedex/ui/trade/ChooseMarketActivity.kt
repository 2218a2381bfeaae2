/*
 * Shows a searchable list of markets and returns the chosen market's name to the caller as an
 * activity result under the "market_name" extra. The allowed names come in the
 * "available_condition_market" intent extra. setupViews filters the stored currencies down to
 * those names, sorts them and posts the list to MarketViewModel, whose observers drive the list
 * and empty-state views. The adapter's callbacks either finish with a result or swap the list for
 * the empty-state layout. Back presses hide the keyboard first and wait briefly before leaving.
 */
package com.galtedex.ui.trade

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galtedex.android.R
import com.galtedex.api.providers.favorites.ProviderFavorites
import com.galtedex.api.providers.market.ProviderMarket

import org.greenrobot.eventbus.EventBus

import app.core.device.ScreenInfo
import app.core.sorting.FavoritesComparator
import app.core.sorting.NameComparator
import core.app.ui.base.BaseActivity
import app.core.ui.market.EmptyStateObserver
import app.core.ui.market.MarketViewModel
import app.core.ui.market.MarketsObserver
import app.core.ui.market.SearchFocusListener
import app.core.ui.market.SearchTextWatcher
import app.core.ui.market.list.MarketAdapter

class ChooseMarketActivity : BaseActivity() {

    companion object {
        const val REQUEST_CODE = 0
    }

    private lateinit var model: MarketViewModel
    private val screenInfo = lazy { ScreenInfo.from(applicationContext) }
    /**
     * The adapter is built during field initialisation, so its callbacks look views up on each
     * call rather than caching them.
     */
    private val adapter = MarketAdapter(this, object : MarketAdapter.OnMarketSelectedListener {
        override fun onMarketSelected(name: String) {
            Intent().apply {
                putExtra("market_name", name)
                // Inside apply, setResult resolves to the activity and receives the Intent. It
                // runs before finish so the caller gets RESULT_OK with the name.
                setResult(Activity.RESULT_OK, this)
            }
            finish()
        }

        override fun onEmptyStateChanged(isEmpty: Boolean) {
            if (isEmpty) {
                findViewById<LinearLayout>(R.id.empty_state).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.empty_state).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
            }
        }
    })

    override fun getLayoutId() = R.layout.activity_choose_market

    override fun setupViews() {
        findViewById<AppCompatImageView>(R.id.back_button).setOnClickListener {
            finish()
        }
        findViewById<EditText>(R.id.search_input).onFocusChangeListener = SearchFocusListener(this)
        // Smaller search text on short screens
        if (screenInfo.value.height <= 731) {
            findViewById<EditText>(R.id.search_input).textSize = 12f
        }
        findViewById<ImageView>(R.id.search_icon).setOnClickListener {
            findViewById<EditText>(R.id.search_input).requestFocus()
        }
        findViewById<EditText>(R.id.search_input).addTextChangedListener(SearchTextWatcher(this))
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        model = ViewModelProvider(this).get(MarketViewModel::class.java)

        model.markets().observe(this, MarketsObserver(this))
        model.emptyState.observe(this, EmptyStateObserver(this))
        // If the extra is absent, nothing is added, and the filter below keeps only names already
        // in selectedNames.
        val markets = intent.getStringArrayExtra("available_condition_market")
        markets?.let {
            model.selectedNames.addAll(it.toList())
        }

        model.loading.postValue(true)

        ProviderFavorites.load()

        // EventBus throws if the same subscriber is registered twice, so the check keeps repeated
        // setup calls safe.
        if (!EventBus.getDefault().isRegistered(model)) {
            EventBus.getDefault().register(model)
        }

        // Favorites first, then by name
        val sortCriteria = FavoritesComparator(ProviderFavorites.all().toSet()).then(NameComparator())
        // Only currencies whose name is in selectedNames survive. Favorites then come first and
        // ties break by name: with favorites {B} and names A, B, C, the order is B, A, C.
        model.marketList = ProviderMarket.storage().getCurrencies().filter { model.selectedNames.contains(it.name) }
            .sortedWith(sortCriteria).toMutableList()
        model.markets().postValue(model.marketList)
    }

    override fun onBackPressed() {
        if (findViewById<RelativeLayout>(R.id.search_container).isActivated) {
            hideKeyboard(findViewById(R.id.search_input))
        }
        // Give the keyboard time to close before leaving
        Handler().postDelayed(object : Runnable {
            override fun run() {
                // The qualified super call runs Activity's default back handling; an unqualified
                // onBackPressed would re-enter this override and post again.
                super@ChooseMarketActivity.onBackPressed()
            }
        }, 150)
    }

    override fun onResume() {
        super.onResume()
    }
}
