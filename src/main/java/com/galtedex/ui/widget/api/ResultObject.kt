/*
 * Holds either a request's data with an optional status code, or an error with its cause, field
 * errors and status.
 */
package com.galtedex.ui.widget.api

sealed class ResultObject<out DATA_TYPE: Any> {
    class Success<DATA_TYPE: Any>(val data: DATA_TYPE, val statusCode: Int? = null) : ResultObject<DATA_TYPE>()

    class Error(
        val cause: String? = null,
        val errors: Map<String, List<String>>? = null,
        val status: Int? = null,
    ) : ResultObject<Nothing>()
}
