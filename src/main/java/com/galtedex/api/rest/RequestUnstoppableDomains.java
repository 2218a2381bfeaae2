/*
 * Runs the service's available-domains call through RequestBase, and the raw Observable cast skips
 * the generic check against the List type.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

import java.util.List;

import io.reactivex.Observable;

public class RequestUnstoppableDomains extends RequestBase<List<? extends String>> {

    public final void execute() {
        execute((Observable) ApiServiceInterface.Companion.getInstance().getAvailableUnstoppableDomains());
    }
}
