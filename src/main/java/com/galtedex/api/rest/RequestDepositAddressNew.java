package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.api.dto.DtoDepositAddress;

/**
 * Asks the shared API service for a new deposit address for the currency and runs the call through
 * the inherited execute.
 */
public class RequestDepositAddressNew extends RequestBase<DtoDepositAddress> {
    public final void execute(String currency) {
        execute(ApiServiceInterface.Companion.getInstance().newDepositAddress(currency));
    }
}
