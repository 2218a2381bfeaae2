package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.api.dto.DtoDepositFee;

/**
 * Fetches the deposit fee, either by token alone or by currency and network together, and runs
 * whichever call is chosen through the inherited execute.
 */
public class RequestFeeDeposit extends RequestBase<DtoDepositFee> {
    public final void execute(String tkn) {
        execute(ApiServiceInterface.Companion.getInstance().getDepositFee(tkn));
    }

    public final void execute(String currency, String network) {
        execute(ApiServiceInterface.Companion.getInstance().getDepositFeeNetwork(currency, network));
    }
}
