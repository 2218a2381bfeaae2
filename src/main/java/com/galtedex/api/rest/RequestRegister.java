/*
 * Builds a registration body and returns the stream from registerEncrypted to the caller instead
 * of executing it, since the class does not extend RequestBase.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

import java.util.HashMap;

import io.reactivex.Observable;

public class RequestRegister {

    public final Observable<Object> execute(String email, String password, String geetest_challenge, String geetest_seccode, String geetest_validate) {
        HashMap<String, Object> createMap = new HashMap<>();
        createMap.put("email", email);
        createMap.put("password", password);
        // The same password fills password_confirmation, so the two always match.
        createMap.put("password_confirmation", password);
        // The terms and acceptWarning fields are always sent as true.
        Boolean isTrue = true;
        createMap.put("terms", isTrue);
        createMap.put("acceptWarning", isTrue);
        createMap.put("geetest_challenge", geetest_challenge);
        createMap.put("geetest_seccode", geetest_seccode);
        createMap.put("geetest_validate", geetest_validate);
        return ApiServiceInterface.Companion.getInstance().registerEncrypted(createMap);
    }
}
