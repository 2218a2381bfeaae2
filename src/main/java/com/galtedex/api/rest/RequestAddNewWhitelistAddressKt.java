package com.galtedex.api.rest;

/**
 * Holds the server error key "address" and the wrong-body message as private constants.
 */
public final class RequestAddNewWhitelistAddressKt {
    private static final String SERVER_ERROR_ADDRESS_KEY = "address";
    private static final String WRONG_RESPONSE_BODY = "Wrong response body";
}
