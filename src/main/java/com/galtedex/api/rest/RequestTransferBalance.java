/*
 * Passes amount, ticker and transfer method, as given, to the shared API service's transfer call
 * and runs it through RequestBase.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

public class RequestTransferBalance extends RequestBase<Object> {

    public final void execute(String amount, String ticker, String transfer_method) {
        execute(ApiServiceInterface.Companion.getInstance().transferBalance(amount, ticker, transfer_method));
    }
}
