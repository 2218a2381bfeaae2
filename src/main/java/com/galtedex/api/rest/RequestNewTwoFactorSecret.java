/*
 * Asks the server to generate a new two-factor secret and expects security account data in return.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.api.dto.DtoSecurityAccount;

public class RequestNewTwoFactorSecret extends RequestBase<DtoSecurityAccount> {
    public final void execute() {
        execute(ApiServiceInterface.Companion.getInstance().generateNewTwoFactorSecret());
    }

}
