package zendesk.talk.android.internal.token

import app.adapter2.O_2
import mk.a_2
import mk.o_2

/**
 * Created by AccessTokenModule; exchanges a digital line for an access token.
 */
internal interface AccessTokenRestService {
    @o_2(value = "/api/v2/channels/talk_embeddables/sdk/access_token")
    suspend fun token(@a_2 request: AccessTokenRequest): O_2<AccessTokenResponse>
}
