/*
 * Pages AML records by offset. Each load asks for loadSize records starting at the key, fills each
 * record's signals, and derives the neighbouring keys from the offset and the page's total.
 */
package com.galtedex.ui.account.aml

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.galtedex.api.ApiServiceInterface
import com.galtedex.models.account.aml.Records

/**
 * The user's AML checks, newest first, page by page: the key is the offset; each record's risk
 * signals are read from its response. A refused page is a load error with the server's message.
 */
class RecordsPagingSource : PagingSource<Int, Records>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Records> {
        val offset = params.key ?: 0
        return try {
            val response = ApiServiceInterface.getInstance().getAMLResults(offset, params.loadSize)
            val body = response.body()
            val page = body?.response
            if (!response.isSuccessful || body == null || !body.isSuccess || page == null) {
                // A failed HTTP response, an empty body, an unsuccessful flag or a missing page
                // all end here; the message is the body's first error, else the HTTP status
                // message.
                return LoadResult.Error(IllegalStateException(body?.firstError ?: response.message()))
            }
            val records = page.records.onEach { it.signals = it.response?.signals() }
            val next = offset + records.size
            // The previous key steps back by loadSize, clamped at 0. The next key is the offset
            // plus the records received, or null when the page is empty or the total is reached.
            // For offset 40, loadSize 20, 20 records and total 70, prev is 20 and next is 60.
            LoadResult.Page(records, if (offset == 0) null else maxOf(0, offset - params.loadSize),
                if (records.isEmpty() || next >= page.total) null else next)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * With no refresh key, load falls back to offset 0, so a refresh starts from the newest
     * records.
     */
    override fun getRefreshKey(state: PagingState<Int, Records>): Int? = null
}
