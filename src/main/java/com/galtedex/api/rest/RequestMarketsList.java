/*
 * Loads the market list response and overrides the four base handlers.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.models.market.MarketListResponse;

public class RequestMarketsList extends RequestBase<MarketListResponse> {

    public final void execute() {
        execute(ApiServiceInterface.Companion.getInstance().getMarketsList());
    }

    /**
     * Each of the four overrides returns true for any argument and never branches on its content.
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
