/*
 * Extracts the external id and expiry from a JWT's payload without checking its signature. decode
 * never throws: any failure comes back as ConversationKitResult.Failure.
 */
package zendesk.conversationkit.android.internal.user

import android.util.Base64
import org.json.JSONObject
import zendesk.conversationkit.android.ConversationKitResult

/** The parts of a JWT's payload that the SDK reads. */
internal data class Jwt(val externalId: String?, val expiresAtSeconds: Long?) {

    /** Reads a token's payload (the second of its three parts); signatures are the server's business. */
    class Decoder {
        /**
         * A token with other than three dot-separated parts fails the require, so "a.b" gives a
         * Failure.
         */
        fun decode(token: String): ConversationKitResult<Jwt> = try {
            val parts = token.split('.')
            require(parts.size == 3) { "A JWT has three parts" }
            // The payload is base64url without padding. A bad encoding or a payload that is not
            // JSON throws, and the catch turns that into a Failure.
            val payload = JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)))
            // An absent or empty external_id reads as null, and a missing exp reads as null.
            ConversationKitResult.Success(
                Jwt(
                    externalId = payload.optString("external_id").ifEmpty { null },
                    expiresAtSeconds = if (payload.has("exp")) payload.getLong("exp") else null,
                ),
            )
        } catch (e: Exception) {
            ConversationKitResult.Failure(e)
        }
    }
}
