package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.api.dto.DtoDepositFee;

import java.util.Map;

import v2.a.d;

public class RequestDepositMerchantCurrency extends RequestBase<Map<String, ? extends DtoDepositFee>> {
    public final void execute(String currency) {
        // The cast to d selects that execute overload.
        execute((d) ApiServiceInterface.Companion.getInstance().getDepositMerchantCurrency(currency));
    }
}
