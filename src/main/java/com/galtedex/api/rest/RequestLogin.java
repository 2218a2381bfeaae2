/*
 * Passes a timestamp, an md5 value, the credentials and three geetest captcha values to
 * loginEncrypted, then runs the result through the inherited execute.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

public class RequestLogin extends RequestBase<Object> {

    public final void execute(String timestamp, String md5, String email, String password, String geetest_challenge, String geetest_seccode, String geetest_validate) {
        execute(ApiServiceInterface.Companion.getInstance().loginEncrypted(timestamp, md5, email, password, geetest_challenge, geetest_seccode, geetest_validate));
    }

    /**
     * Returns true for every warning without reading its text.
     */
    @Override
    public boolean handleWarning(String warning) {
        return true;
    }

    /**
     * Likewise returns true for every error string.
     */
    @Override
    public boolean handleError(String error) {
        return true;
    }
}
