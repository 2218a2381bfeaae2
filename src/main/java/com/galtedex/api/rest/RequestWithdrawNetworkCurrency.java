/*
 * Fetches network currency details for one currency through RequestBase, typed as a map of
 * NetworkCurrency values, and the raw Observable cast skips the generic check.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.api.rest.response.NetworkCurrency;

import java.util.Map;

import io.reactivex.Observable;

public class RequestWithdrawNetworkCurrency extends RequestBase<Map<String, ? extends NetworkCurrency>> {

    public final void execute(String currency) {
        execute((Observable) ApiServiceInterface.Companion.getInstance().getWithdrawNetworkCurrency(currency));
    }
}
