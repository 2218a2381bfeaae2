package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.api.dto.DtoBlockHeight;

/**
 * Requests the block height for the given token through the shared API service and runs the call
 * with the inherited execute.
 */
public class RequestBlockHeight extends RequestBase<DtoBlockHeight> {
    public final void execute(String tkn) {
        execute(ApiServiceInterface.Companion.getInstance().getBlockHeight(tkn));
    }
}
