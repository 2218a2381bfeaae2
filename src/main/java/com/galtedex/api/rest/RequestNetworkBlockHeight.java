/*
 * Requests block height data for a currency on one network and executes the call through the
 * shared API service.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.api.dto.DtoBlockHeight;

public class RequestNetworkBlockHeight extends RequestBase<DtoBlockHeight> {

    public final void execute(String currency, String network) {
        execute(ApiServiceInterface.Companion.getInstance().getNetworkBlockHeight(currency, network));
    }
}
