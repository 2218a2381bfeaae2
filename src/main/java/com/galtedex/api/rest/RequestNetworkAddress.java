/*
 * Requests the deposit address for a currency on a given network and runs the call through the
 * inherited execute.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.api.dto.DtoDepositAddress;

public class RequestNetworkAddress extends RequestBase<DtoDepositAddress> {

    public final void execute(String currency, String network) {
        execute(ApiServiceInterface.Companion.getInstance().getNetworkAddress(currency, network));
    }
}
