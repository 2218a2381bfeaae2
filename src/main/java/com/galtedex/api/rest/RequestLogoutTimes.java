/*
 * Fetches the list of logout times as strings and executes the call.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

import java.util.List;

import io.reactivex.Observable;

public class RequestLogoutTimes extends RequestBase<List<? extends String>> {

    public final void execute() {
        // The raw Observable cast lets the service stream pass as this request's list type,
        // without a compile-time check.
        execute((Observable) ApiServiceInterface.Companion.getInstance().getLogoutTimes());
    }
}
