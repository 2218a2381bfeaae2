/*
 * Calls the logout endpoint of the shared API service and executes the returned stream.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

public class RequestLogout extends RequestBase<Object> {

    public final void execute() {
        execute(ApiServiceInterface.Companion.getInstance().logout());
    }
}
