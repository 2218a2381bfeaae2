/*
 * Two request objects write their answers into private LiveData, which the screen observes through
 * lazy wrappers and getters. Every answer clears loading. Errors only fill error, and the screen's
 * ErrorObserver then clears both error and loading.
 */
package app.core.ui.wallet.deposit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtedex.api.dto.DtoDepositFee
import com.galtedex.api.rest.RequestDepositFiat
import com.galtedex.api.rest.RequestDepositMerchantCurrency
import com.galtedex.models.base.BaseResponse

/**
 * A deposit of fiat money: the providers that take it with their fees (by provider code), then
 * the request, whose answer is the provider's payment page (or a notice that none is needed).
 */
class DepositFiatViewModel : ViewModel() {
    /**
     * Only ever set to false here.
     */
    private val loading = MutableLiveData<Boolean>()
    private val error = MutableLiveData<String?>()
    private val fees = MutableLiveData<Map<String, DtoDepositFee>>()
    /**
     * Payment page of the last successful request.
     */
    private val request = MutableLiveData<String?>()

    /**
     * A read-only view of the fees for observers.
     */
    @JvmField
    val feesResult: Lazy<LiveData<Map<String, DtoDepositFee>>> = lazy { fees }

    /** The payment page to open; null when the deposit needs none. */
    @JvmField
    val requestResult: Lazy<LiveData<String?>> = lazy { request }

    fun getLoading(): MutableLiveData<Boolean> = loading

    fun getError(): MutableLiveData<String?> = error

    @JvmField
    val feesUseCase = object : RequestDepositMerchantCurrency() {
        // The message is handed on and reported as handled; loading is left for ErrorObserver to
        // clear.
        override fun handleError(error: String): Boolean {
            this@DepositFiatViewModel.error.value = error
            return true
        }

        override fun handleResult(response: BaseResponse<Map<String, DtoDepositFee>>?): Boolean {
            loading.value = false
            // A missing body keeps the previous fees.
            response?.response?.let { fees.value = it }
            // Returns false only when no response came at all.
            return response != null
        }
    }

    @JvmField
    val depositUseCase = object : RequestDepositFiat() {
        override fun handleError(error: String): Boolean {
            this@DepositFiatViewModel.error.value = error
            return true
        }

        override fun handleResult(response: BaseResponse<Any>?): Boolean {
            loading.value = false
            // An unsuccessful answer leaves the last payment page unchanged.
            if (response?.isSuccess == true) {
                val answer = response.response as? Map<*, *>
                // needRedirect false gives null, meaning no page to open. Otherwise the action is
                // taken as text, which is also null when it or the map is missing.
                request.value = if (answer?.get("needRedirect") == false) null else answer?.get("action")?.toString()
            }
            return response != null
        }
    }
}
