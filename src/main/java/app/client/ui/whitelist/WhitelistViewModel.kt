/*
 * Holds the whitelist screen's state as live data and fills it from three REST requests that run
 * in viewModelScope, so they stop when the model is cleared. LoadWhitelist.execute reads the saved
 * addresses and then the tickers. add posts a new address and, on success, runs the same load
 * again. add raises loading, and it is lowered when the add fails or when the reload's first
 * request answers, whatever its result.
 */
package app.client.ui.whitelist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.presentation.wallet.whitelist.model.WhitelistAddressPresentation
import com.galtedex.api.rest.RequestAddNewWhitelistAddress
import com.galtedex.api.rest.RequestGetWhitelistStatus
import com.galtedex.api.rest.RequestGetWhitelistTickers
import com.galtedex.api.rest.ResultObject
import kotlinx.coroutines.launch

/**
 * The withdrawal whitelist: the saved addresses ([whitelist]), the tickers an address can be
 * added for ([tickers]), adding one ([add]), and the errors the server answers ([errors]).
 */
class WhitelistViewModel : ViewModel() {

    val loading = MutableLiveData(false)

    @JvmField
    val whitelist = MutableLiveData<List<WhitelistAddressPresentation>>()

    @JvmField
    val errors = MutableLiveData<String>()

    val tickers = MutableLiveData<List<String>>()

    /** Field errors of the last add, by field name ("address", "topt"...). */
    val fieldErrors = MutableLiveData<Map<String, List<String>>>()

    @JvmField
    val loadWhitelist = LoadWhitelist()

    inner class LoadWhitelist {
        fun execute() {
            viewModelScope.launch {
                // Either outcome then clears loading, before the tickers request starts in the
                // same coroutine.
                when (val result = RequestGetWhitelistStatus().execute()) {
                    is ResultObject.Success -> whitelist.value =
                        result.data?.addresses.orEmpty().map { it.mapToPresentationModel(it.ticker) }
                    is ResultObject.Error -> errors.value = result.cause
                }
                loading.value = false
                val tickerResult = RequestGetWhitelistTickers().execute()
                // A failed tickers request keeps the previous list; a null payload gives an empty
                // one.
                if (tickerResult is ResultObject.Success) tickers.value = tickerResult.data?.tickers.orEmpty()
            }
        }
    }

    /** Adds [address] for [ticker], confirmed by the 2FA [code]; on success the list is read again. */
    fun add(code: String, ticker: String, address: String, description: String?) {
        loading.value = true
        viewModelScope.launch {
            when (val result = RequestAddNewWhitelistAddress().executeForAddressError(code, ticker, address, description)) {
                is ResultObject.Success -> loadWhitelist.execute()
                is ResultObject.Error -> {
                    loading.value = false
                    val byField = result.errors
                    // Per-field errors take precedence, so the form can show messages beside its
                    // fields; the general cause is posted only when the server sent none.
                    if (!byField.isNullOrEmpty()) fieldErrors.value = byField else errors.value = result.cause
                }
            }
        }
    }
}
