/*
 * Loads the country list from the shared API service and hands its stream to the inherited
 * execute.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.models.kyc.CountriesResponse;

public class RequestGetCountries extends RequestBase<CountriesResponse> {

    public final void execute() {
        execute(ApiServiceInterface.Companion.getInstance().getCountries());
    }

}
