/*
 * Fetches a withdrawal fee through the shared API service, either by ticker alone or by currency
 * plus network, and passes the stream to the inherited execute.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.api.dto.DtoDepositFee;

public class RequestFeeWithdraw extends RequestBase<DtoDepositFee> {
    public final void execute(String ticker) {
        execute(ApiServiceInterface.Companion.getInstance().getWithdrawFee(ticker));
    }

    public final void execute(String currency, String network) {
        execute(ApiServiceInterface.Companion.getInstance().getWithdrawFeeNetwork(currency, network));
    }
}
