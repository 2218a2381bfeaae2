/*
 * Sends a TOTP code to the service's validate call and runs it through RequestBase.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

public class RequestValidate2FA extends RequestBase<Object> {

    public final void execute(String totp) {
        execute(ApiServiceInterface.Companion.getInstance().validate(totp));
    }
}
