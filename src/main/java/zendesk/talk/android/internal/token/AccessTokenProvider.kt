/*
 * Requests a line's token and maps the HTTP reply into an AccessTokenResult; only cancellation is
 * thrown.
 */
package zendesk.talk.android.internal.token

import java.util.concurrent.CancellationException

/** Gets the voice access token of a line from the talk server. */
internal class AccessTokenProvider(private val service: AccessTokenRestService) {
    suspend fun accessToken(digitalLine: String): AccessTokenResult = try {
        val response = service.token(AccessTokenRequest(digitalLine))
        val token = response.body()?.token
        when {
            // A 2xx reply without a token falls through to Unknown. A 404 gives
            // DigitalLineNotFound, and any other code gives Unknown.
            response.isSuccessful && token != null -> AccessTokenResult.Success(token)
            response.code() == 404 -> AccessTokenResult.Failure.DigitalLineNotFound
            else -> AccessTokenResult.Failure.Unknown
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AccessTokenResult.Failure.Unknown
    }
}
