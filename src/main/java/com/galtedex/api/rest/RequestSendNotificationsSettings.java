/*
 * Posts a map of notification settings, built by the caller, as the request body and executes the
 * call.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

import java.util.HashMap;

public class RequestSendNotificationsSettings extends RequestBase<Object> {

    public final void execute(HashMap<String, Object> body) {
        execute(ApiServiceInterface.Companion.getInstance().postNotificationsSettings(body));
    }
}
