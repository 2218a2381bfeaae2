/*
 * Holds the token that Gson reads from the response body's "token" key.
 */
package zendesk.talk.android.internal.token

import com.google.gson.annotations.SerializedName as b_2

data class AccessTokenResponse(
    @b_2("token")
    val token: String
)
