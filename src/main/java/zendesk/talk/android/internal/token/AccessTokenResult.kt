/*
 * Models a token fetch: a token on success, or one of two failure kinds.
 */
package zendesk.talk.android.internal.token

sealed class AccessTokenResult {

    data class Success(val token: String) : AccessTokenResult()

    sealed class Failure : AccessTokenResult() {

        object DigitalLineNotFound : Failure()

        object Unknown : Failure()
    }
}
