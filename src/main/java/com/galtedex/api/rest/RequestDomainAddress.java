package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.models.DomainAddressResponse;

/**
 * Looks up the address that a domain resolves to for a ticker through the shared API service and
 * runs the call.
 */
public class RequestDomainAddress extends RequestBase<DomainAddressResponse> {
    public final void execute(String domain, String ticker) {
        execute(ApiServiceInterface.Companion.getInstance().getAddressForUnstoppableDomain(domain, ticker));
    }
}
