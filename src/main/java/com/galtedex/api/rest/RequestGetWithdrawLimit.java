/*
 * Asks the shared API service for the withdrawal limit of one ticker and runs it through the
 * inherited execute.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.models.kyc.WithdrawLimitResponse;

public class RequestGetWithdrawLimit extends RequestBase<WithdrawLimitResponse> {

    public final void execute(String ticker) {
        execute(ApiServiceInterface.Companion.getInstance().getWithdrawLimit(ticker));
    }
}
