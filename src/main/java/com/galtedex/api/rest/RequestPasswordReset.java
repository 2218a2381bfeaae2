/*
 * Submits a new password, its confirmation and the reset token for an email, together with the
 * geetest captcha values, and executes the call.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

public class RequestPasswordReset extends RequestBase<Object> {

    public final void execute(String email, String password, String passwordConfirm, String token, String geetest_challenge, String geetest_seccode, String geetest_validate) {
        execute(ApiServiceInterface.Companion.getInstance().resetPassword(email, password, passwordConfirm, token, geetest_challenge, geetest_seccode, geetest_validate));
    }
}
