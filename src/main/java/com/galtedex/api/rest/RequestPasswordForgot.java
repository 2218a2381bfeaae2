/*
 * Starts a password reset for an email address, passes the three geetest captcha values along, and
 * executes the call.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

public class RequestPasswordForgot extends RequestBase<Object> {

    public final void execute(String email, String geetest_challenge, String geetest_seccode, String geetest_validate) {
        execute(ApiServiceInterface.Companion.getInstance().forgotPassword(email, geetest_challenge, geetest_seccode, geetest_validate));
    }
}
