package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

import java.util.List;

import v2.a.d;

public class RequestUnstoppableDomains extends RequestBase<List<? extends String>> {

    /**
     * The cast to d lets the inherited execute accept this call.
     */
    public final void execute() {
        execute((d) ApiServiceInterface.Companion.getInstance().getAvailableUnstoppableDomains());
    }
}
