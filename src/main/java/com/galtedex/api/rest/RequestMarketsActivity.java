/*
 * Declares a market activity list request with no execute overload of its own, so callers pass a
 * stream to the inherited execute.
 */
package com.galtedex.api.rest;

import com.galtedex.models.market.MarketActivityEntity;

import java.util.List;

public class RequestMarketsActivity extends RequestBase<List<? extends MarketActivityEntity>> {

    /**
     * Every handler in this class returns true, regardless of its argument.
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
