/*
 * Sends the chosen language to the server by building a path under "v2/lang/" and executing the
 * resulting call.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;

public class RequestLocale extends RequestBase<Object> {

    private static final String FIRST_URL_PART = "v2/lang/";

    public static final RequestLocale.Companion Companion = new RequestLocale.Companion();

    public final void execute(String lang) {
        // For lang "en" the path is "v2/lang/en". A null lang would give "v2/lang/null", because
        // Java string concatenation writes null as text.
        String pathUrl = "v2/lang/" + lang;
        execute(ApiServiceInterface.Companion.getInstance().sendLocale(pathUrl));
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
