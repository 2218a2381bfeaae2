package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.api.dto.DtoDepositFee;

import java.util.Map;

import v2.a.d;

public class RequestWithdrawalMerchantCurrency extends RequestBase<Map<String, ? extends DtoDepositFee>> {

    /**
     * The result maps string keys to DtoDepositFee values for the given currency.
     */
    public final void execute(String currency) {
        execute((d) ApiServiceInterface.Companion.getInstance().getWithdrawalMerchantCurrency(currency));
    }
}
