/*
 * Fetches the market names usable as a condition market, as strings, and overrides all four
 * handlers to return true.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

import java.util.List;

import io.reactivex.Observable;

public class RequestMarketsAsConditionMarket extends RequestBase<List<? extends String>> {

    public final void execute() {
        // The raw cast adapts the service stream to this request's list type without a
        // compile-time check.
        execute((Observable) ApiServiceInterface.Companion.getInstance().getAvailableMarketsAsConditionMarket());
    }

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
