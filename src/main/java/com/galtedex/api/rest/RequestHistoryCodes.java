/*
 * Pages through code history, either across all tickers or for one ticker, through the shared API
 * service.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.models.history.CodeHistoryResponse;

public class RequestHistoryCodes extends RequestBase<CodeHistoryResponse> {

    /**
     * The arguments go to getCodesHistory as limit then offset, the reverse of this method's own
     * parameter order.
     */
    public final void execute(int offset, int limit) {
        execute(ApiServiceInterface.Companion.getInstance().getCodesHistory(limit, offset));
    }

    public final void execute(String ticker, int offset, int limit) {
        execute(ApiServiceInterface.Companion.getInstance().getCodesHistory(ticker, limit, offset));
    }
}
