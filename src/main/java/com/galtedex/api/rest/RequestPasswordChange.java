/*
 * Sends the new, old and confirmation passwords with the geetest captcha values to
 * changePasswordEncrypted and executes the call.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

public class RequestPasswordChange extends RequestBase<Object> {

    public final void execute(String newPassword, String oldPassword, String passwordConfirmation, String geetest_challenge, String geetest_seccode, String geetest_validate) {
        execute(ApiServiceInterface.Companion.getInstance().changePasswordEncrypted(newPassword, oldPassword, passwordConfirmation, geetest_challenge, geetest_seccode, geetest_validate));
    }

    /**
     * Returns true for every error without looking at its text.
     */
    @Override
    public boolean handleError(String error) {
        return true;
    }
}
