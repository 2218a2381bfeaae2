/*
 * Sends a TOTP and a second code to the service's withdrawal validation call and runs it through
 * RequestBase.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

public class RequestWithdrawValidate extends RequestBase<Object> {

    public final void execute(String totp, final String code) {
        execute(ApiServiceInterface.Companion.getInstance().withdrawValidate(totp, code));
    }
}
