/*
 * Loads the main wallet balances as a list and overrides all four handlers of the base request.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.api.dto.DtoWallet;

import java.util.List;

import io.reactivex.Observable;

public class RequestMainBalance extends RequestBase<List<? extends DtoWallet>> {

    public final void execute() {
        execute((Observable) ApiServiceInterface.Companion.getInstance().getMainBalance());
    }

    /**
     * Each handler here returns true for any input without inspecting it, so errors, throwables,
     * notifications and warnings all get the same answer.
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
