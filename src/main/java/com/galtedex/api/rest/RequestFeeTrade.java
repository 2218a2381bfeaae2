package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.models.trade.FeeResponse;

/**
 * Fetches the trading fee for a pair from the shared API service and runs the call through the
 * inherited execute.
 */
public class RequestFeeTrade extends RequestBase<FeeResponse> {
    public final void execute(String pair) {
        execute(ApiServiceInterface.Companion.getInstance().getTradeFee(pair));
    }
}
