/*
 * Sealed failure type; ServerError adds per-field error lists and a status code that defaults to
 * -1.
 */
package com.galtedex.ui.widget.exception

internal sealed class Failure(message: String?, throwable: Throwable? = null) :
    Exception(message, throwable) {

    class ServerError(
        override val message: String?,
        val errors: Map<String, List<String>>? = null,
        val statusCode: Int? = -1,
        throwable: Throwable? = null
    ) : Failure(message, throwable)

}
