package com.galtedex.api.rest;

/**
 * Holds the text for a wrong response body as a private constant.
 */
public final class BaseRequestKt {
    private static final String WRONG_RESPONSE_BODY = "Wrong response body";
}
