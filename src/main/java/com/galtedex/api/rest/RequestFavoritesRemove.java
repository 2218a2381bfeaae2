package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

/**
 * Removes the given pair from the favorites through the shared API service and runs the call
 * through the inherited execute.
 */
public class RequestFavoritesRemove extends RequestBase<Object> {
    public final void execute(String pair) {
        execute(ApiServiceInterface.Companion.getInstance().removePairFromFavorites(pair));
    }
}
