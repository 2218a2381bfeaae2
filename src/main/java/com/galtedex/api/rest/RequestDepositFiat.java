package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

/**
 * Sends a fiat deposit of the given amount to the given merchant through the shared API service
 * and runs the call.
 */
public class RequestDepositFiat extends RequestBase<Object> {
    public final void execute(String merchant, String amount) {
        execute(ApiServiceInterface.Companion.getInstance().depositFiat(merchant, amount));
    }
}
