package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.api.dto.DtoDepositFee;

import java.util.Map;

import io.reactivex.Observable;

/**
 * Fetches deposit fees per merchant for a currency, keyed by name; the raw Observable cast lets
 * the map's wildcard type pass to the inherited execute.
 */
public class RequestDepositMerchantCurrency extends RequestBase<Map<String, ? extends DtoDepositFee>> {
    public final void execute(String currency) {
        execute((Observable) ApiServiceInterface.Companion.getInstance().getDepositMerchantCurrency(currency));
    }
}
