package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

/**
 * Adds the given pair to the favorites through the shared API service and runs the call through
 * the inherited execute.
 */
public class RequestFavoritesAdd extends RequestBase<Object> {
    public final void execute(String pair) {
        execute(ApiServiceInterface.Companion.getInstance().addPairToFavorites(pair));
    }
}
