package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.api.rest.response.NetworkCurrency;

import java.util.Map;

import io.reactivex.Observable;

/**
 * Fetches the networks available for depositing a currency, as a map of names to NetworkCurrency;
 * the raw Observable cast lets the wildcard map type reach the inherited execute.
 */
public class RequestDepositNetworkCurrency extends RequestBase<Map<String, ? extends NetworkCurrency>> {
    public final void execute(String currency) {
        execute((Observable) ApiServiceInterface.Companion.getInstance().getDepositNetworkCurrency(currency));
    }
}
