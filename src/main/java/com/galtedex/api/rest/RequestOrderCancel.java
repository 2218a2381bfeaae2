/*
 * Cancels one order, identified by its id and market pair, through the shared API service.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

public class RequestOrderCancel extends RequestBase<Object> {

    public final void execute(long orderId, String pair) {
        execute(ApiServiceInterface.Companion.getInstance().cancelMyOrder(orderId, pair));
    }
}
