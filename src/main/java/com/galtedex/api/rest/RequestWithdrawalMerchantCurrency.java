/*
 * Fetches withdrawal merchant entries for one currency through RequestBase, typed as a map of
 * DtoDepositFee values, and the raw Observable cast skips the generic check.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.api.dto.DtoDepositFee;

import java.util.Map;

import io.reactivex.Observable;

public class RequestWithdrawalMerchantCurrency extends RequestBase<Map<String, ? extends DtoDepositFee>> {

    public final void execute(String currency) {
        execute((Observable) ApiServiceInterface.Companion.getInstance().getWithdrawalMerchantCurrency(currency));
    }
}
