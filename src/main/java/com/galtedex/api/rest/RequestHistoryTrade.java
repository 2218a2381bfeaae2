/*
 * Requests a page of trade history, either for all markets or for one market, through the shared
 * API service.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.models.history.TradeHistoryResponse;

import kotlin.text.StringsKt;

public class RequestHistoryTrade extends RequestBase<TradeHistoryResponse> {

    public final void execute(int offset, int limit) {
        execute(ApiServiceInterface.Companion.getInstance().getTradesHistory(offset, limit));
    }

    /**
     * A market name such as "BTC/USDT" becomes "BTC_USDT". Every "/" is replaced, not only the
     * first, and case is not ignored.
     */
    public final void execute(String currency, int offset, int limit) {
        // swaps the "/" separator of the market name for "_"
        execute(ApiServiceInterface.Companion.getInstance().getTradesHistory(StringsKt.replace(currency, "/", "_", false), offset, limit));
    }
}
