package zendesk.talk.android.internal.token

import com.google.gson.annotations.SerializedName as b_2

/**
 * Sent to the access token endpoint; carries only the digital line.
 */
data class AccessTokenRequest(
    // The digital line is sent to the API under the "nickname" key.
    @b_2("nickname")
    val digitalLine: String
)
