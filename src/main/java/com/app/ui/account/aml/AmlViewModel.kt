/*
 * Holds the AML screen's state in private LiveData exposed through getters, and four request
 * objects whose handleResult writes the answers into it. Setting LiveData values this way needs
 * the main thread, so these handlers must run there. An accepted check starts the balance and
 * records requests again, so the paid cost and the new check reach the screen without a reload.
 * selectedIndex lives here, so the pick survives an activity being rebuilt.
 */
package com.app.ui.account.aml

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtedex.api.dto.DtoWallet
import com.galtedex.api.rest.RequestAmlCheckCurrencyList
import com.galtedex.api.rest.RequestAmlResult
import com.galtedex.api.rest.RequestCheckAMLAddress
import com.galtedex.api.rest.RequestMainBalance
import com.galtedex.models.account.aml.AMLCheckResultsResponse
import com.galtedex.models.account.aml.CurrencyToCheck
import com.galtedex.models.account.aml.Records
import com.galtedex.models.base.BaseResponse
import java.util.concurrent.atomic.AtomicInteger

/**
 * The AML check screen's state against the exchange: the tickers that can be checked with the sum
 * already spent on checks ([getCurrencyData]), the USDT main balance that pays for a check
 * ([getBalance]), the fields' validity (null: not judged yet), the check request's answer
 * ([checkResult]) and the last check made ([getCheckState]).
 */
class AmlViewModel : ViewModel() {
    /**
     * This class only ever sets it to false, when a currency list or a check answer arrives.
     */
    private val loading = MutableLiveData<Boolean>()
    /**
     * Only a successful answer with data replaces it; a failed one keeps the last list.
     */
    private val currencyData = MutableLiveData<CurrencyToCheck>()
    private val balance = MutableLiveData<Double>()
    private val addressValid = MutableLiveData<Boolean?>()
    private val tickerValid = MutableLiveData<Boolean?>()
    /**
     * null when the server returns an empty list of records.
     */
    private val checkState = MutableLiveData<Records?>()

    /** True once the server took a check request, false when it refused it. */
    @JvmField
    val checkResult: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData<Boolean>() }

    /** The index of the ticker picked in the currency list; -1: none picked. */
    @JvmField
    val selectedIndex = AtomicInteger(-1)

    fun getLoading() = loading
    fun getCurrencyData() = currencyData
    fun getBalance() = balance
    fun getAddressValid() = addressValid
    fun getTickerValid() = tickerValid
    fun getCheckState() = checkState

    @JvmField
    val currenciesUseCase = object : RequestAmlCheckCurrencyList() {
        override fun handleResult(response: BaseResponse<CurrencyToCheck>?): Boolean {
            loading.value = false
            val data = response?.response
            // Loading is cleared first, so a failed or empty answer also hides the progress.
            if (response != null && response.isSuccess && data != null) currencyData.value = data
            return false
        }
    }

    /** The main account's USDT balance; a check costs 1 USDT. */
    @JvmField
    val balanceUseCase = object : RequestMainBalance() {
        override fun handleResult(response: BaseResponse<List<DtoWallet>>?): Boolean {
            // A null response or null list leaves the last balance in place.
            val wallets = response?.response ?: return true
            val usdt = wallets.firstOrNull { it.ticker == PAYMENT_TICKER }
            // A missing USDT wallet or an unparsable amount shows 0.0; "12.5" shows 12.5.
            balance.value = usdt?.mainBalance?.toDoubleOrNull() ?: 0.0
            return true
        }
    }

    /** The newest check, as the list of results shows it first. */
    @JvmField
    val recordsUseCase = object : RequestAmlResult() {
        override fun handleResult(response: BaseResponse<AMLCheckResultsResponse>?): Boolean {
            // Missing records leave the last state in place; an empty list sets null.
            val records = response?.response?.records ?: return true
            checkState.value = records.firstOrNull()
            return true
        }
    }

    @JvmField
    val checkUseCase = object : RequestCheckAMLAddress() {
        override fun handleResult(response: BaseResponse<Any>?): Boolean {
            loading.value = false
            // A null response counts as refused.
            val accepted = response != null && response.isSuccess
            checkResult.value.value = accepted
            if (accepted) {
                // the check is paid from the balance and comes first in the results
                balanceUseCase.execute()
                recordsUseCase.execute()
            }
            return false
        }
    }

    companion object {
        /**
         * Compared exactly, case included, with each wallet's ticker.
         */
        const val PAYMENT_TICKER = "USDT"
    }
}
