/*
 * Sends the chosen logout time string to the server and executes the call.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

public class RequestSetLogoutTime extends RequestBase<Object> {

    public final void execute(String time) {
        execute(ApiServiceInterface.Companion.getInstance().setLogoutTime(time));
    }
}
