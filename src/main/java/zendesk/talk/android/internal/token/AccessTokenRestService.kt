/*
 * Declares a Retrofit suspend POST that sends an AccessTokenRequest body and returns the whole
 * Response, so callers can inspect status codes.
 */
package zendesk.talk.android.internal.token

import retrofit2.Response as O_2
import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2

internal interface AccessTokenRestService {
    @o_2(value = "/api/v2/channels/talk_embeddables/sdk/access_token")
    suspend fun token(@a_2 request: AccessTokenRequest): O_2<AccessTokenResponse>
}
