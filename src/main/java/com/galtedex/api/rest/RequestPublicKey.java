/*
 * Fetches the server's public key response and passes the stream to the inherited execute.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.models.account.PubicKeyResponse;

public class RequestPublicKey extends RequestBase<PubicKeyResponse> {

    public final void execute() {
        execute(ApiServiceInterface.Companion.getInstance().getPublicKey());
    }
}
