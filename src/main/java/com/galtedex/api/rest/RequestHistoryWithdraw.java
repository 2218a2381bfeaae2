/*
 * Requests one page of withdrawal history by offset and page size and passes the stream to the
 * inherited execute.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.models.history.WithdrawHistoryResponse;

public class RequestHistoryWithdraw extends RequestBase<WithdrawHistoryResponse> {

    public final void execute(int offset, int limit) {
        execute(ApiServiceInterface.Companion.getInstance().getWithdrawsHistory(offset, limit));
    }
}
