package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.models.account.aml.CurrencyToCheck;

/**
 * Loads the currencies to check from the shared API service and runs the call through the
 * inherited execute.
 */
public class RequestAmlCheckCurrencyList extends RequestBase<CurrencyToCheck> {
    public final void execute() {
        execute(ApiServiceInterface.Companion.getInstance().getCurrenciesToCheck());
    }
}
