package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

/**
 * Loads the favorite pairs from the shared API service and runs the call through the inherited
 * execute.
 */
public class RequestFavorites extends RequestBase<Object> {
    public final void execute() {
        execute(ApiServiceInterface.Companion.getInstance().getFavorites());
    }
}
