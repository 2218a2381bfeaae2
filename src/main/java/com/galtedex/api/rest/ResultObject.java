/*
 * Represents an outcome as either Success, which carries data, or Error, which carries a cause
 * message and a map of message lists. The private constructor limits subclasses to the nested
 * ones, which reach it by passing null to the marker constructor.
 */
package com.galtedex.api.rest;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ResultObject<DATA_TYPE> {

    private ResultObject() {
    }

    public ResultObject(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Success<DATA_TYPE> extends ResultObject<DATA_TYPE> {

        private final DATA_TYPE data;

        public Success(DATA_TYPE data) {
            super(null);
            this.data = data;
        }

        public final DATA_TYPE getData() {
            return data;
        }
    }

    public static final class Error<DATA_TYPE> extends ResultObject<DATA_TYPE> {

        private final String cause;

        /**
         * Lists of messages keyed by name, or null when none are supplied.
         */
        private final Map<String, List<String>> errors;

        public Error() {
            this(null, null, 3, null);
        }

        public Error(String cause) {
            this(cause, null);
        }

        public Error(String cause, Map<String, ? extends List<String>> errors) {
            super(null);
            this.cause = cause;
            this.errors = (Map<String, List<String>>) errors;
        }

        public Error(String cause, Map map, int i, DefaultConstructorMarker marker) {
            // Bit 1 of i nulls cause and bit 2 nulls the map; e.g. the no-argument constructor
            // passes i = 3, so both fields end up null.
            this((i & 1) != 0 ? null : cause, (i & 2) != 0 ? null : map);
        }

        public final String getCause() {
            return this.cause;
        }

        public final Map<String, List<String>> getErrors() {
            return this.errors;
        }
    }
}
