/*
 * Holds the AML screen's LiveData and the count check. checkCommand's answer compares the server's
 * total with totalChecks, sets shouldFetch and always ends the loading state. pageState is exposed
 * read-only, while records and searchQuery are handed out mutable so the screen can post into
 * them.
 */
package app.core.ui.account.aml

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.galtedex.api.rest.RequestAmlResult
import com.galtedex.models.account.aml.AMLCheckResultsResponse
import com.galtedex.models.account.aml.Records
import com.galtedex.models.base.BaseResponse
import com.galtedex.ui.account.aml.AmlPageState
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicInteger

/**
 * The AML results screen's state: the pages of checks ([records]), whether the list is empty, the
 * search typed, and, when the screen is opened right after a check ([totalChecks] checks
 * expected), whether the server already lists that many ([shouldFetch]).
 */
class AmlViewModel : ViewModel() {
    private val pageState = MutableLiveData<AmlPageState>()
    private val records = MutableLiveData<PagingData<Records>>()
    /**
     * Starts as an empty query rather than null.
     */
    private val searchQuery = MutableLiveData("")

    @JvmField
    val emptyState = MutableLiveData(false)

    @JvmField
    val shouldFetch = MutableLiveData(true)

    /** The number of checks the server should list; -1: none expected. */
    @JvmField
    val totalChecks = AtomicInteger(-1)

    fun pageState(): LiveData<AmlPageState> = pageState
    fun records() = records
    fun searchQuery() = searchQuery

    /** Where the pages are kept across the screen's re-creation. */
    fun scope(): CoroutineScope = viewModelScope

    /** Asks how many checks the server lists; enough of them lets the records be fetched. */
    @JvmField
    val checkCommand = object : RequestAmlResult() {
        override fun handleResult(response: BaseResponse<AMLCheckResultsResponse>?): Boolean {
            val total = response?.response?.total
            // A missing total never allows fetching. With the default -1, any total passes. With 5
            // expected, a total of 4 gives false and 5 gives true.
            shouldFetch.value = total != null && total >= totalChecks.get()
            // Loading ends whatever the answer was, even a null response.
            pageState.value = AmlPageState.HideLoading
            return total != null
        }
    }
}
