package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

import java.util.List;

import v2.a.d;

public class RequestLogoutTimes extends RequestBase<List<? extends String>> {

    /**
     * Takes no arguments, and the result is a list of strings.
     */
    public final void execute() {
        execute((d) ApiServiceInterface.Companion.getInstance().getLogoutTimes());
    }
}
