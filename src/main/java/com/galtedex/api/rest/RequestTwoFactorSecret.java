/*
 * Sends a TOTP code to the API service's two-factor call and runs that call through RequestBase.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

public class RequestTwoFactorSecret extends RequestBase<Object> {

    public final void execute(String totp) {
        execute(ApiServiceInterface.Companion.getInstance().sendTwoFactorCode(totp));
    }
}
