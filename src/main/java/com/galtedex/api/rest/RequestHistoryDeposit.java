/*
 * Requests one page of deposit history, given an offset and a page size, and runs it through the
 * inherited execute.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.models.history.DepositHistoryResponse;

public class RequestHistoryDeposit extends RequestBase<DepositHistoryResponse> {

    public final void execute(int offset, int limit) {
        execute(ApiServiceInterface.Companion.getInstance().getDepositsHistory(offset, limit));
    }
}
