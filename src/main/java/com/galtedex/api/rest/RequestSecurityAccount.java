/*
 * Loads the account security data from the shared API service and runs it through the inherited
 * execute.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.api.dto.DtoSecurityAccount;

public class RequestSecurityAccount extends RequestBase<DtoSecurityAccount> {
    public final void execute() {
        execute(ApiServiceInterface.Companion.getInstance().getSecurity());
    }
}
