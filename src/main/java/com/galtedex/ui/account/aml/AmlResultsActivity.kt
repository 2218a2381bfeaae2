/*
 * Shows a paged, searchable list of records with a progress overlay, an empty view,
 * pull-to-refresh, copy-to-clipboard and a filter sheet. fetchRecords builds a Pager flow, caches
 * it in the view model's scope, adds footer separators and posts each PagingData to
 * model.records(), which setupViews observes and hands to the adapter. When the intent carries
 * totalChecks, the check command runs first and paging waits until the page state reports
 * HideLoading while model.shouldFetch is true. The adapter's load-state listener drives the
 * progress overlay, error toasts and expansion of the first record. A main-looper runnable
 * re-checks the empty state every 200 ms between onResume and onPause.
 */
package com.galtedex.ui.account.aml

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.galtedex.android.R
import com.galtedex.models.account.aml.Records
import com.galtedex.models.account.aml.RecordsAdapter
import com.galtedex.models.account.aml.RecordsComparator

import app.core.common.util.android.MarketActivityDao.AppUtils
import app.core.ui.account.aml.AmlLoadStateAdapter
import app.core.ui.account.aml.AmlViewModel
import app.core.ui.account.aml.FilterBottomSheet
import app.core.ui.base.BaseActivity
import app.core.widget.ItemSpacingDecoration
import app.shared.ext.dpToPx

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AmlResultsActivity : BaseActivity() {
    private lateinit var model: AmlViewModel
    private var filterDialog: FilterBottomSheet? = null
    private var recordsAdapter: RecordsAdapter? = null
    private var shouldFetchRecords: Boolean = false
    private var handler: Handler? = null
    /**
     * While true, pollRunnable posts itself again after each run; onResume also checks it before
     * starting the loop.
     */
    private var polling=true
    private var layoutManager: LinearLayoutManager? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Uses postValue rather than setValue, so it can be called from any thread; the emptyState
     * observer in setupViews shows or hides empty_view.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        model.emptyState.postValue(isEmpty)
        Log.e("EMPTY", "isEmpty: $isEmpty")
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_aml_results
    }

    override fun setupViews() {
        model = ViewModelProvider(this).get(AmlViewModel::class.java)

        // HideLoading clears both loading indicators and starts paging if the view model asks for
        // it, which is how the check flow hands off to the list.
        model.pageState().observe(this){
            when (it) {
                is AmlPageState.ShowLoading -> {
                    findCachedView<RelativeLayout>(R.id.progress).visibility = View.VISIBLE
                }
                is AmlPageState.HideLoading ->{
                    findCachedView<RelativeLayout>(R.id.progress).visibility = View.GONE
                    findCachedView<SwipeRefreshLayout>(R.id.viewSwipeRefresh).isRefreshing=false
                    if (model.shouldFetch.value == true) fetchRecords()
                }
                else -> throw IllegalStateException()
            }
        }

        model.shouldFetch.observe(this){
            shouldFetchRecords = it
        }

        model.emptyState.observe(this){
            if(it) {findCachedView<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE}
            else {findCachedView<LinearLayout>(R.id.empty_view).visibility = View.GONE}
        }

        // No-op observer keeps the search query LiveData active
        model.searchQuery().observe(this){
        }

        // A value of -1 means the key is absent: totalChecks=3 stores 3 in the view model, shows
        // progress and runs the check command.
        intent?.extras?.let {
            val totalChecks = it.getInt("totalChecks",-1)
            if(totalChecks!=-1) {
                findCachedView<RelativeLayout>(R.id.progress).visibility = View.VISIBLE
                model.totalChecks.set(totalChecks)
                model.checkCommand.execute()
            }
        }

        // totalSum falls back to -1.0 when extras exist without the key, and to 0.0 when extras
        // are null. The first callback copies the trimmed string to the clipboard; the second
        // opens the filter sheet.
        val adapter = RecordsAdapter(intent.extras?.getDouble("totalSum",-1.0)?:0.0,RecordsComparator.INSTANCE,{
            try {
                val address=it.trim()
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("", address)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this,AppUtils.localizedString(R.string.address_copied,this),Toast.LENGTH_SHORT).show()
                analytics().logEvent("Deposit")
            }catch (e:Exception){
                e.printStackTrace()
            }
        },{
            // One sheet instance is reused, and show is skipped while it is already added, so
            // repeated taps never stack sheets.
            if(filterDialog==null){
                filterDialog=FilterBottomSheet()
            }
            filterDialog?.let {
                if(!it.isAdded) {
                    filterDialog?.show(supportFragmentManager, filterDialog?.tag)
                }
            }
        })

        recordsAdapter=adapter
        // Every PagingData that fetchRecords posts replaces the adapter's content, tied to this
        // activity's lifecycle.
        model.records().observe(this) { adapter.submitData(lifecycle, it) }

        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findCachedView<RecyclerView>(R.id.recycler).layoutManager = layoutManager
        // The footer's retry button calls onButtonRetryClicked, which retries the failed load
        // through the adapter.
        findCachedView<RecyclerView>(R.id.recycler).adapter = adapter.withLoadStateFooter(
            footer = AmlLoadStateAdapter(::onButtonRetryClicked)
        )
        findCachedView<RecyclerView>(R.id.recycler).addItemDecoration(ItemSpacingDecoration((8.dpToPx()), 0))

        // Runs on every load-state change, so the empty state and overlay follow each refresh,
        // append and prepend.
        adapter.addLoadStateListener { loadStates ->
            Log.e("COUNT", "addLoadStateListener: $loadStates", )
            updateEmptyState(recordsAdapter?.itemCount==0)
            if (loadStates.refresh is LoadState.Loading) {
                findCachedView<RelativeLayout>(R.id.progress).visibility = View.VISIBLE
            } else {
                findCachedView<RelativeLayout>(R.id.progress).visibility = View.GONE
                findCachedView<SwipeRefreshLayout>(R.id.viewSwipeRefresh).isRefreshing=false

                // Prepend is checked before append and refresh: if both append and refresh failed,
                // only append's message is shown.
                val error = when {
                    loadStates.prepend is LoadState.Error -> loadStates.prepend as LoadState.Error
                    loadStates.append is LoadState.Error -> loadStates.append as LoadState.Error
                    loadStates.refresh is LoadState.Error -> loadStates.refresh as LoadState.Error
                    else -> null
                }
                error?.let {
                    Toast.makeText(this, it.error.message, Toast.LENGTH_LONG)
                        .show()
                }

                // loaded without errors: expand the first record when requested
                if (error == null) {
                    // Runs on every error-free callback that is not refreshing, so expandFirst may
                    // be called several times while the extra is true.
                    if(intent.extras?.getBoolean("check",false)==true) {
                        recordsAdapter?.expandFirst()
                    }
                }
            }
        }
        findCachedView<AppCompatButton>(R.id.button_check).setOnClickListener {
            onBackPressed()
        }

        findCachedView<AppCompatImageView>(R.id.back_button).setOnClickListener {
            onBackPressed()
        }

        AppUtils.setupClearableSearch(findCachedView<AppCompatEditText>(R.id.search),R.drawable.ic_clear_search,R.drawable.icon_search_default)

        findCachedView<AppCompatEditText>(R.id.search).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Posts the field's whole current text rather than the changed slice s.
                model.searchQuery().postValue(findCachedView<AppCompatEditText>(R.id.search).text.toString())
                Log.e("TESXT", "search.text: ${findCachedView<AppCompatEditText>(R.id.search).text}", )
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // With no totalChecks, records load at once; otherwise the overlay stays up until the
        // check result triggers fetchRecords.
        shouldFetchRecords = (intent.extras?.getInt("totalChecks",-1) ?: -1)==-1
        // refresh reloads through the current pager; the load-state listener clears the refreshing
        // spinner afterwards.
        findCachedView<SwipeRefreshLayout>(R.id.viewSwipeRefresh).setOnRefreshListener{
            recordsAdapter?.refresh()
        }
        if(shouldFetchRecords)
            fetchRecords()
        else {
            findCachedView<RelativeLayout>(R.id.progress).visibility = View.VISIBLE
        }
    }

    private fun onButtonRetryClicked(){
        recordsAdapter?.retry()
    }


    // Pages the records and posts every snapshot to the view model
    fun fetchRecords() = lifecycleScope.launch {
        val cacheResult = model
            .scope()

        // Pages of 50 items, with no null placeholders for items not yet loaded.
        val config = PagingConfig(
            /* pageSize */ 50,
            enablePlaceholders = false,
        )

        Pager(
            config = config,
            initialKey = null,
        ) {
            RecordsPagingSource()
        }.flow
            .cachedIn(cacheResult)
            .map {
                val seps=Records.footerItem()
                // A footer goes where both neighbours have blank hash and address; at the list
                // end, after is null, so the footer is added only if the last record has a blank
                // hash and a blank address.
                it.insertSeparators { before, after ->
                    if (before?.hash.isNullOrBlank() && before?.address.isNullOrBlank() && after?.hash.isNullOrBlank() && after?.address.isNullOrBlank()) {
                        return@insertSeparators seps
                    } else {
                        return@insertSeparators null
                    }
                }
            }
            .collectLatest {
                model.records().postValue(it)
            }
    }

    private val viewCache = HashMap<Int, View?>()

    /**
     * Caches each lookup by id; a null result is cached as null, so it is looked up again on the
     * next call. The caller's T must match the view, since the cast is unchecked.
     */
    fun <T : View> findCachedView(id: Int): T {
        var v = viewCache[id]
        if (v == null) {
            v = findViewById(id)
            viewCache[id] = v
        }
        @Suppress("UNCHECKED_CAST")
        return v as T
    }

    /**
     * Re-evaluates emptiness on a fixed 200 ms cadence, independent of load-state callbacks.
     */
    private val pollRunnable = object : Runnable {
        override fun run() {
            updateEmptyState(recordsAdapter?.itemCount==0)
            if (polling) {
                handler?.postDelayed(this, 200)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate, so it exists before onResume posts pollRunnable.
        handler = Handler(Looper.getMainLooper())
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Removes every pending callback on this handler, which stops the poll loop until onResume
        // posts it again.
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        if (polling) handler?.post(pollRunnable)
    }

}
