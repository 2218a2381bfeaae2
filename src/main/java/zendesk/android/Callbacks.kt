/*
 * Two single-method callback interfaces that can be written as lambdas, and the user value that
 * login and currentUser report.
 */
package zendesk.android

/** Gets the value of a call that succeeded. */
fun interface SuccessCallback<T> {
    fun onSuccess(value: T)
}

/** Gets the error of a call that failed. */
fun interface FailureCallback<E> {
    fun onFailure(error: E)
}

/** The signed-in user. */
data class ZendeskUser(val id: String, val externalId: String?, val authenticationType: ZendeskAuthenticationType)
