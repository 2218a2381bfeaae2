/*
 * Requests the general account data from the shared API service and passes the stream to the
 * inherited execute.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.api.dto.DtoGeneralAccount;

public class RequestGeneralAccount extends RequestBase<DtoGeneralAccount> {
    public final void execute() {
        execute(ApiServiceInterface.Companion.getInstance().getGeneral());
    }

}
