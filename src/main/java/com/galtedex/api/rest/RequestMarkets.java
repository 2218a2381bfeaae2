/*
 * Fetches market data untyped, as Object, and overrides the error, throwable, notification and
 * warning handlers.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

public class RequestMarkets extends RequestBase<Object> {

    public final void execute() {
        execute(ApiServiceInterface.Companion.getInstance().getMarkets());
    }

    /**
     * All four handlers return true whatever they receive.
     */
    @Override
    public boolean handleError(String error) {
        return true;
    }

    @Override
    public boolean handleThrowable(Throwable throwable) {
        return true;
    }

    @Override
    public boolean handleNotification(String notification) {
        return true;
    }

    @Override
    public boolean handleWarning(String warning) {
        return true;
    }
}
